/*
 * Application object that starts before any activity. It stores itself for getInstance,
 * initialises xUtils for HTTP calls, and sets up the shared image loader and its display options
 * as static fields.
 */
package io.github.fensalio.Ninja.Application;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.browser.lightnings.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

/**
 * Holds the app-wide settings store and image loader, and starts xUtils' HTTP client.
 */
public class BrowserApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static BrowserApplication instance;
    public static ImageLoader imageLoader;
    public static DisplayImageOptions options;

    public static BrowserApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Has to run before any x.http() call, such as the news request that BrowserActivity
        // sends.
        x.Ext.init(this);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Images show the default web icon while loading and when loading fails, and they are kept
        // in a memory cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.web_icon_default)
                .showImageOnFail(R.drawable.web_icon_default)
                .cacheInMemory(true)
                .build();
    }

    /**
     * The default shared preferences, which the settings and the exit dialog share.
     */
    public SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
