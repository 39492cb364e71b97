/*
 * Static getters and setters for browser display flags kept in the application-wide
 * SharedPreferences returned by BrowserApplication. Each call resolves its key from a string
 * resource through the given Context, so the Context is needed only for that lookup. Every setter
 * writes with commit(), which blocks until the value is stored.
 */
package io.github.fensalio.Ninja.Browser;

import android.content.Context;
import android.content.SharedPreferences;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Application.BrowserApplication;

public class BrowserSettings {
    public static boolean isFullScreen(Context mContext) {
        // The preferences instance comes from the application singleton rather than from mContext,
        // so the same stored values are seen whichever Context is passed.
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        return sp.getBoolean(mContext.getString(R.string.sp_full_screen), false);
    }

    public static void setFullScreen(Context mContext, boolean b) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        // commit() writes synchronously and its boolean result is dropped, so a failed write is
        // not reported to the caller.
        sp.edit().putBoolean(mContext.getString(R.string.sp_full_screen), b).commit();
    }

    public static boolean isHideModel(Context mContext) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        return sp.getBoolean(mContext.getString(R.string.sp_hide_mode), false);
    }

    public static void setHideModel(Context mContext,boolean b) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        sp.edit().putBoolean(mContext.getString(R.string.sp_hide_mode), b).commit();
    }

    /**
     * Defaults to true when nothing is stored, as isShowImage does; the other flags here default
     * to false.
     */
    public static boolean isSaveCookies(Context mContext) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        return sp.getBoolean(mContext.getString(R.string.sp_cookies), true);
    }

    public static boolean isNightModel(Context mContext) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        return sp.getBoolean(mContext.getString(R.string.sp_night_mode), false);
    }

    public static void setNightModel(Context mContext,boolean b) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        sp.edit().putBoolean(mContext.getString(R.string.sp_night_mode), b).commit();
    }

    public static boolean isShowImage(Context mContext) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        return sp.getBoolean(mContext.getString(R.string.sp_images), true);
    }

    public static void setShowImage(Context mContext,boolean b) {
        SharedPreferences sp = BrowserApplication.getInstance().getSharedPreferences();
        sp.edit().putBoolean(mContext.getString(R.string.sp_images), b).commit();
    }

}
