/*
 * Robolectric tests of the consent screen: its policy link starts PrivacyActivity, and accepting
 * starts BrowserActivity, finishes the screen and clears the default-preferences isFirst flag.
 * PrivacyActivity picks its bundled asset page by the night-mode setting.
 */
package io.github.fensalio.Ninja.plashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Browser.BrowserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void policyLinkOpensPolicyAndAcceptOpensBrowser() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.policy).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.accept).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Reading isFirst with default true makes the assert fail both when the key is missing and
        // when it is true, so accepting must have written false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isFirst", true));
    }

    @Test
    public void policyPageFollowsNightMode() {
        PrivacyActivity day = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals("file:///android_asset/f.html", shadowOf((android.webkit.WebView) day.findViewById(R.id.wb)).getLastLoadedUrl());
        // Night mode is set on the application before the second activity is set up, so only that
        // new instance can see it when loading its page; the first instance loaded before it was
        // set.
        BrowserSettings.setNightModel(RuntimeEnvironment.getApplication(), true);
        PrivacyActivity night = Robolectric.setupActivity(PrivacyActivity.class);
        assertEquals("file:///android_asset/fNightModel.html", shadowOf((android.webkit.WebView) night.findViewById(R.id.wb)).getLastLoadedUrl());
    }
}
