/*
 * Checks that the browser home loads URLs given through updateAlbum or a VIEW intent, clears
 * history, and records finished pages only while hide mode is off. Its two static helpers,
 * webView() and records(), are also used by the menu and input box tests.
 */
package io.github.fensalio.Ninja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.Database.Record;
import io.github.fensalio.Ninja.Database.RecordAction;
import io.github.fensalio.Ninja.View.NinjaWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    /**
     * Looks only at the direct children of main_content and returns the first NinjaWebView,
     * failing the test if there is none.
     */
    public static NinjaWebView webView(BrowserActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.main_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof NinjaWebView) {
                return (NinjaWebView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no NinjaWebView");
    }

    /** The record store, open for writing. */
    public static RecordAction records() {
        // Every call builds a new RecordAction on the application context and opens it writable;
        // callers never close it.
        RecordAction action = new RecordAction(RuntimeEnvironment.getApplication());
        action.open(true);
        return action;
    }

    @Test
    public void opensUrlsAndClearsHistory() {
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        // Setting up the activity stores it in the static browserActivity field.
        assertEquals(activity, BrowserActivity.browserActivity);
        // updateAlbum loads the URL into the page view and makes that view visible.
        activity.updateAlbum("http://a.example/");
        assertEquals(View.VISIBLE, webView(activity).getVisibility());
        assertEquals("http://a.example/", shadowOf(webView(activity)).getLastLoadedUrl());

        records().addHistory(new Record("A", "http://a.example/", 1));
        activity.deleteAllHistory();
        assertTrue(records().listHistory().isEmpty());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://b.example/"));
        BrowserActivity viewed = Robolectric.buildActivity(BrowserActivity.class, view).setup().get();
        assertEquals("http://b.example/", shadowOf(webView(viewed)).getLastLoadedUrl());
    }

    @Test
    public void finishedPagesGoToHistoryUnlessHideModeIsOn() {
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        WebView page = webView(activity);
        // Calls the page client's finish callback directly, the same call a finished load makes.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://a.example/");
        assertEquals("http://a.example/", records().listHistory().get(0).getURL());

        // With hide mode on the second page is not recorded, so history keeps only its first row.
        BrowserSettings.setHideModel(activity, true);
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://b.example/");
        assertEquals(1, records().listHistory().size());
    }
}
