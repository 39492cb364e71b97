/*
 * Sends analytics events through the Umeng MobclickAgent SDK, each with a single key/value
 * attribute under an event id. The shorter helpers fill in the id "EVENT" or KEY_NAVIGATION, or
 * pass straight through to the five-argument method.
 */
package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CustomEventCommit {
	/**
	 * Callers use these strings as attribute keys or event ids, and commitClickEventNav uses
	 * KEY_NAVIGATION as its event id.
	 */
	public static String KEY_NAVIGATION = "Navigation";
	public static String KEY_MAIN_PAGE = "MainPage";
	public static String KEY_NOTIFICATION = "Notification";
	public static String KEY_EXIT = "Exit";
	public static String KEY_DOWNLOADED_OVER = "DownloadedOver";
	public static String KEY_SETTING_PINGFEN = "Setting_PingFen";
	public static void commitEvent(Context context,String eventId,String key,String value,boolean isClick){
		Log.e("sent value", value);
		//commit click event
		HashMap<String, String> map_value = new HashMap<String, String>();
		map_value.put(key, value);
		MobclickAgent.onEvent(context, eventId, map_value);
		// flush asks the SDK to send its cached events now instead of waiting for its own
		// batching.
		MobclickAgent.flush(context);
	}
	public static void commitClickEvent(Context context,String key,String value){
		commitEvent(context,"EVENT", key, value, true);
	}
	public static void commitClickEventNav(Context context,String key,String value){
		commitEvent(context,KEY_NAVIGATION, key, value, true);
	}
	public static void commitEvent(Context context,String eventId,String key,String value){
		commitEvent(context, eventId, key, value, true);
	}
}
