/*
 * Drives the browser home under Robolectric through its overflow menu rows, the exit and rating
 * dialogs, a finished-download broadcast and the screenshot cut view, and checks settings, started
 * intents, stored records and saved files. Each test gets a fresh activity from start(). The tap()
 * helper expects a dialog to be open already, usually opened through OnMenuClick or the overflow
 * button, and then clicks one of its views and drains the main looper. The page view and the
 * record store come from the static helpers of BrowserActivityTest, so history written here is the
 * same store the activity clears.
 */
package io.github.fensalio.Ninja.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.providers.downloads.DownloadProvider;
import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.Database.Record;
import io.github.fensalio.Ninja.Dialog.DownloadOpenDialog;
import io.github.fensalio.Ninja.Dialog.ExitScoreDialog;
import io.github.fensalio.Ninja.Dialog.GiveScoreDialog;
import io.github.fensalio.Ninja.Dialog.ShotMenuDialog;
import io.github.fensalio.Ninja.Download.Downloads;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.custom.CustomMenu;
import io.github.fensalio.Ninja.custom.FreeCutView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.Objects;

/**
 * The options menu, the screenshot cut and the dialogs, as the browser home hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityMenusTest {
    /**
     * Replaced before every test by start(), so no test sees another's menu state or dialogs.
     */
    private BrowserActivity activity;

    @Before
    public void start() {
        // setupActivity runs create, start, resume and makes the window visible, so views are
        // attached and performClick reaches their listeners.
        activity = Robolectric.setupActivity(BrowserActivity.class);
    }

    private static void idle() {
        // Runs what is queued on the main looper, such as dialog dismissals and posted handler
        // work, so the next assertion sees their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the latest dialog, which must be of the given type, and lets it close. */
    private static <T extends Dialog> T tap(Class<T> type, int id) {
        // Casting fails with ClassCastException if the latest dialog is of another type, and
        // isShowing throws NullPointerException if no dialog was ever shown.
        T dialog = type.cast(ShadowDialog.getLatestDialog());
        // A dialog that was closed and shown again with show() passes this check, which is how the
        // menu instance is reused below.
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    @Test
    public void menuRowsReachTheActivityAndTheLabelsFollowTheSettings() {
        activity.findViewById(R.id.main_omnibox_overflow).performClick();
        // The no-image setting starts true, so one tap turns images off both in the settings and
        // in the page's WebSettings, and it relabels the row to the quit text.
        CustomMenu menu = tap(CustomMenu.class, R.id.menu_noimage);
        assertFalse(BrowserSettings.isShowImage(activity));
        assertFalse(BrowserActivityTest.webView(activity).getSettings().getLoadsImagesAutomatically());
        assertEquals(activity.getString(R.string.menu_quit_noimage), ((TextView) menu.findViewById(R.id.tv_noimage)).getText());

        // The tap closed the menu, and show() reopens the same instance, so the label asserted
        // above belongs to it.
        menu.show();
        tap(CustomMenu.class, R.id.menu_download);
        // getNextStartedActivity pops the queue, so each started intent is read only once.
        assertEquals(DownloadListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        menu.show();
        tap(CustomMenu.class, R.id.menu_history);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_pull_notice).getVisibility());
        // Page 1 of the input box pager is the history tab, the same index InputBoxListsTest uses
        // for HistoryFragment.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.inputbox_viewpage)).getCurrentItem());
    }

    @Test
    public void settingRowsFlipTheirSettingBothWays() {
        // Calling OnMenuClick directly skips the menu dialog; each call flips the setting and sets
        // or clears the window's FLAG_FULLSCREEN to match.
        activity.OnMenuClick(R.id.menu_fullscreen);
        assertTrue(BrowserSettings.isFullScreen(activity));
        assertTrue((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        activity.OnMenuClick(R.id.menu_fullscreen);
        assertFalse((activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Privacy turns on hide mode and is not turned back, so night mode is then checked with
        // hide mode on.
        activity.OnMenuClick(R.id.menu_privacy);
        activity.OnMenuClick(R.id.menu_nightmodel);
        assertTrue(BrowserSettings.isHideModel(activity));
        assertTrue(BrowserSettings.isNightModel(activity));
        activity.OnMenuClick(R.id.menu_nightmodel);
        assertFalse(BrowserSettings.isNightModel(activity));
    }

    @Test
    public void exitWithBothBoxesClearsHistoryStopsTheDialogAndFinishes() {
        // Seeding one history row makes the clear-on-exit visible.
        BrowserActivityTest.records().addHistory(new Record("A", "http://a.example/", 1));
        // The dialog appears because "show_exit_dialog" reads true when unset.
        activity.OnMenuClick(R.id.menu_exit);
        ExitScoreDialog dialog = (ExitScoreDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.clear_history_record)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.check_no_tips)).setChecked(true);
        tap(ExitScoreDialog.class, R.id.btn_exit);
        assertTrue(BrowserActivityTest.records().listHistory().isEmpty());
        // The no-tips box stores false under "show_exit_dialog" in the default preferences, the
        // key the next test writes by hand.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_exit_dialog", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitCancelChangesNothingAndWithoutTheDialogExitFinishesAtOnce() {
        BrowserActivityTest.records().addHistory(new Record("A", "http://a.example/", 1));
        activity.OnMenuClick(R.id.menu_exit);
        // Cancel only closes the dialog; history, the preference and the activity stay as they
        // were.
        ExitScoreDialog dialog = tap(ExitScoreDialog.class, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(1, BrowserActivityTest.records().listHistory().size());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("show_exit_dialog", true));

        // commit writes synchronously, so the very next click already reads false.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_exit_dialog", false).commit();
        activity.OnMenuClick(R.id.menu_exit);
        assertTrue(activity.isFinishing());
        // The latest dialog is still the cancelled one, which shows no new dialog was created
        // before finishing.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingButtonsOpenTheirPagesInTheBrowser() {
        activity.OnMenuClick(R.id.menu_setting);
        tap(GiveScoreDialog.class, R.id.btn_confer_reward);
        // The rating button starts BrowserActivity itself with the page URL as data, instead of
        // leaving the browser.
        Intent score = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=com.browser.lightnings&hl=zh", score.getDataString());
        // A second activity built from that intent loads its data URL, which proves the intent is
        // usable.
        BrowserActivity opened = Robolectric.buildActivity(BrowserActivity.class, score).setup().get();
        assertEquals(score.getDataString(), shadowOf(BrowserActivityTest.webView(opened)).getLastLoadedUrl());

        activity.OnMenuClick(R.id.menu_setting);
        tap(GiveScoreDialog.class, R.id.btn_pick_bone);
        assertEquals("https://social.example/app-page/", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.OnMenuClick(R.id.menu_setting);
        // The close icon shuts the dialog without starting anything, so the queue is empty and the
        // next pop gives null.
        GiveScoreDialog closed = tap(GiveScoreDialog.class, R.id.iv_give_score_finish);
        assertFalse(closed.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void finishedDownloadOffersToOpenItsFile() {
        // Registers the download provider under the authority "downloads", so the insert below
        // reaches a real table.
        Robolectric.setupContentProvider(DownloadProvider.class, "downloads");
        ContentValues row = new ContentValues();
        row.put("title", "report.pdf");
        row.put("_data", "/sdcard/Download/report.pdf");
        row.put("mimetype", "application/octet-stream");
        row.put("status", 200);
        row.put("visibility", 1);
        // The new row's id is the last path segment of the returned URI; the receiver matches
        // broadcasts against that id.
        Uri uri = activity.getContentResolver().insert(Downloads.ALL_DOWNLOADS_CONTENT_URI, row);

        // An id with no matching row shows no dialog.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 12345L));
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(uri.getLastPathSegment())));
        idle();
        // Title, path and mime type come from the row inserted above.
        DownloadOpenDialog dialog = (DownloadOpenDialog) ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((TextView) dialog.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(activity.getString(R.string.download_open), ((TextView) dialog.findViewById(R.id.button_ok)).getText().toString());
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // Once the dialog is offered, the row's visibility is expected to be 0 instead of the
            // 1 it was inserted with.
            assertEquals(0, cursor.getInt(cursor.getColumnIndexOrThrow("visibility")));
        }

        tap(DownloadOpenDialog.class, R.id.button_ok);
        // The file is opened from the application context, so the intent is read from the
        // application's shadow, not the activity's.
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("file:///sdcard/Download/report.pdf", open.getDataString());
    }

    /** Traces a closed loop through the corners of the rectangle from (left, top) to (right, bottom). */
    private static void trace(FreeCutView view, float left, float top, float right, float bottom) {
        // One timestamp serves as both down time and event time for every event of the gesture.
        long now = SystemClock.uptimeMillis();
        // Four corners and then the last corner again, so the gesture ends with an UP at the point
        // where the last MOVE left it; for (10, 20, 110, 70) that is (10,20), (110,20), (110,70),
        // (10,70), (10,70).
        float[][] points = {{left, top}, {right, top}, {right, bottom}, {left, bottom}, {left, bottom}};
        for (int i = 0; i < points.length; i++) {
            // DOWN for the first point, UP for the last, MOVE for the three in between.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, points[i][0], points[i][1], 0));
        }
        // Lets anything the view posts while handling the gesture run before the result is read.
        idle();
    }

    @Test
    public void screenshotCutsTheTracedLoopAndSavesIt() {
        // As on a device, the canvas keeps the rules of the app's target SDK.
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion", ClassParameter.from(int.class, activity.getApplicationInfo().targetSdkVersion));
        // The screenshot row shows the cut view over the page.
        activity.OnMenuClick(R.id.menu_screenshot);
        FreeCutView cut = (FreeCutView) activity.findViewById(R.id.free_cut_view);
        assertEquals(View.VISIBLE, cut.getVisibility());

        // A loop only 3 by 3 pixels gives no image and opens no menu dialog.
        trace(cut, 10, 10, 13, 13);
        assertNull(cut.saveCutImage());
        assertNull(ShadowDialog.getLatestDialog());

        // The cut bitmap has the loop's bounds: 110 - 10 = 100 wide and 70 - 20 = 50 high.
        trace(cut, 10, 20, 110, 70);
        Bitmap bitmap = cut.saveCutImage();
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());

        // Save hides the cut view and writes one PNG into the app's external pictures directory.
        tap(ShotMenuDialog.class, R.id.shot_save);
        assertEquals(View.GONE, cut.getVisibility());
        // listFiles returns null when the directory is missing, so requireNonNull turns that case
        // into a clear failure.
        File[] saved = Objects.requireNonNull(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles());
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }
}
