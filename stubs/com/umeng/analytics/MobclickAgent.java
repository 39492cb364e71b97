package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics agent, whose service can't be reached here: it logs each event
 * with android.util.Log under the tag "MobclickAgent" and sends nothing.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void flush(Context context) {
        Log.i(TAG, "flush");
    }
}
