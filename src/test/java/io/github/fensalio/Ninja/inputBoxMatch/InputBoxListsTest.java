/*
 * Checks the three tabs that the input box pager shows when the omnibox has focus, guide, history
 * and bookmarks, as well as the home site grid. It covers what each list shows and that a tap on a
 * row loads its URL in the page view. Data is stored before the activity is created, so the lists
 * read it when they are built.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.BrowserActivityTest;
import io.github.fensalio.Ninja.Database.DBWebsiteUtils;
import io.github.fensalio.Ninja.Database.Record;
import io.github.fensalio.Ninja.Database.RecordAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The guide, history and bookmark tabs that focus on the omnibox shows, and the site grid.
 */
@RunWith(RobolectricTestRunner.class)
public class InputBoxListsTest {
    /** Focuses the omnibox of a new browser home, shows tab page and returns its list. */
    private static RecyclerView openTab(BrowserActivity[] started, int page, Class<? extends Fragment> type) {
        // Each call sets up a new activity and hands it back through started[0], because the
        // return value is the list.
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        started[0] = activity;
        // Focus on the omnibox is what brings up the tab pager.
        activity.findViewById(R.id.main_omnibox_input).requestFocus();
        ((ViewPager) activity.findViewById(R.id.inputbox_viewpage)).setCurrentItem(page);
        // Lets the pager create and attach the page's fragment before it is searched for.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                // All three tab fragments use the same list id, so the fragment type is what tells
                // them apart.
                return (RecyclerView) fragment.getView().findViewById(R.id.guide_recyclerview);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // visible positions can be read.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The text of the header shown above an empty list. */
    private static String header(RecyclerView list) {
        ViewGroup parent = (ViewGroup) list.getParent();
        // Reads the first child of the first child of the list's parent, the header text shown
        // above an empty list.
        return ((TextView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void savedSitesShowInTheGridAndGuideTabAndATapOpensThem() {
        // Saved before the activity starts, so both the home grid and the guide tab load it.
        DBWebsiteUtils.getInstance().saveWebsite(RuntimeEnvironment.getApplication(), new Record("Site A", "http://a.example/", 0));
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView guide = openTab(activity, 0, GuideFragment.class);
        RecyclerView grid = (RecyclerView) activity[0].findViewById(R.id.gridview_website);
        assertEquals("Site A", text(grid, 0, R.id.website_lable_textview));
        assertEquals("Site A", text(guide, 0, R.id.website_lable_textview));
        // The guide tab lays sites out five to a row.
        assertEquals(5, ((GridLayoutManager) guide.getLayoutManager()).getSpanCount());

        guide.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://a.example/", shadowOf(BrowserActivityTest.webView(activity[0])).getLastLoadedUrl());
        // A tap also logs a navigation event with the site title as the first message under that
        // log tag.
        assertEquals("event Navigation {MainPage=WebSite:Site A}", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
    }

    @Test
    public void historyCollapsesNeighbourRepeatsAndATapOpensTheUrl() {
        RecordAction action = BrowserActivityTest.records();
        // Times 4, 3, 2, 1 give A, A, B, A; the two neighbouring A rows collapse into one, which
        // leaves 3 rows with B at position 1.
        action.addHistory(new Record("A", "http://a.example/", 4));
        action.addHistory(new Record("A", "http://a.example/", 3));
        action.addHistory(new Record("B", "http://b.example/", 2));
        action.addHistory(new Record("A", "http://a.example/", 1));
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView history = openTab(activity, 1, HistoryFragment.class);
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("B", text(history, 1, R.id.complete_item_title));
        assertEquals("http://b.example/", text(history, 1, R.id.complete_item_url));

        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("http://b.example/", shadowOf(BrowserActivityTest.webView(activity[0])).getLastLoadedUrl());
    }

    @Test
    public void emptyHistoryAndBookmarksShowTheirEmptyText() {
        BrowserActivity[] activity = new BrowserActivity[1];
        // Reusing the array is fine because each openTab call builds its own activity; with empty
        // stores each tab shows its empty header.
        assertEquals("暂时没有历史记录", header(openTab(activity, 1, HistoryFragment.class)));
        assertEquals("暂时没有书签", header(openTab(activity, 2, BookMarkFragment.class)));
    }

    @Test
    public void bookmarksListAndATapOpensTheUrl() {
        // One stored bookmark gives one row, and a tap on it loads its URL.
        BrowserActivityTest.records().addBookmark(new Record("Mark", "http://mark.example/", 1));
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView bookmarks = openTab(activity, 2, BookMarkFragment.class);
        assertEquals(1, bookmarks.getAdapter().getItemCount());
        assertEquals("Mark", text(bookmarks, 0, R.id.complete_item_title));
        bookmarks.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("http://mark.example/", shadowOf(BrowserActivityTest.webView(activity[0])).getLastLoadedUrl());
    }
}
