/*
 * Base activity for the app's screens. On creation it reads BrowserSettings.isFullScreen and, when
 * the setting is on, adds the window's full-screen flag, so each subclass starts full screen
 * before it lays out its own content.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import io.github.fensalio.Ninja.Browser.BrowserSettings;

/**
 * The app's screens: full screen when the setting says so.
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is only added here. Turning the setting off reaches a window already shown only
        // through BrowserActivity's full-screen menu row, which clears the flag itself.
        if (BrowserSettings.isFullScreen(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
