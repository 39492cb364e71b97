/*
 * Checks that BrowserSettings starts at its defaults, that each setter persists in the default
 * shared preferences, and that full screen is applied to the window of a screen created after it
 * is set. Settings are read back through the same static getters the app uses.
 */
package io.github.fensalio.Ninja.Browser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserSettingsTest {
    @Test
    public void settingsStartAtTheirDefaultsAndKeepWhatIsSet() {
        // Each Robolectric test runs in a new application with empty preferences, which is why the
        // defaults hold here.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(BrowserSettings.isFullScreen(context));
        assertFalse(BrowserSettings.isHideModel(context));
        assertFalse(BrowserSettings.isNightModel(context));
        // Images and cookies default to true, while the other three settings default to false.
        assertTrue(BrowserSettings.isShowImage(context));
        assertTrue(BrowserSettings.isSaveCookies(context));

        BrowserSettings.setFullScreen(context, true);
        BrowserSettings.setHideModel(context, true);
        BrowserSettings.setNightModel(context, true);
        BrowserSettings.setShowImage(context, false);
        assertTrue(BrowserSettings.isFullScreen(context));
        assertTrue(BrowserSettings.isHideModel(context));
        assertTrue(BrowserSettings.isNightModel(context));
        assertFalse(BrowserSettings.isShowImage(context));
        // The store is the default preferences, which the exit dialog also writes.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.sp_night_mode), false));
    }

    @Test
    public void fullScreenReachesTheWindowOfEachScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // A download list screen created while full screen is off has no FLAG_FULLSCREEN.
        DownloadListActivity normal = Robolectric.setupActivity(DownloadListActivity.class);
        assertFalse((normal.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        BrowserSettings.setFullScreen(context, true);
        // Only a screen created after the setter has the flag, so the setting is applied when the
        // window is created.
        DownloadListActivity full = Robolectric.setupActivity(DownloadListActivity.class);
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
