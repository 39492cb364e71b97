/*
 * Drives the browser home under Robolectric against a local NewsServer that each test starts and
 * stops, so list data comes over HTTP through the JVM proxy that NewsServer.start sets. Answers
 * arrive asynchronously, so the tests poll with waitFor, which sleeps and advances the main looper
 * in turn, and with settle, which waits on the server's request counter. firstNewsList,
 * shownNewsFragment and title find the visible category's RecyclerView and its rows, while refresh
 * and loadMore stand in for a pull-down and a scroll. The tests cover tabs and paging with the
 * DBNewsUtils cache, error answers, overlapping loads and opening an article.
 */
package io.github.fensalio.Ninja.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Database.News.DBNewsUtils;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The news tabs of the browser home, their lists from the news server stand-in, and the article.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * A fresh server for each test, so its answer code starts at 200 and its request count at 0
     * every time.
     */
    private NewsServer server;

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 200 rounds sleeps 50 ms of real time for background work, then advances
        // the paused main looper by 50 ms so posted callbacks run; 200 × 50 ms gives the ten
        // seconds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more after the loop, so one that never held fails the test
        // instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The news fragment of the selected category tab, or null while it has no view. */
    private static NewsFragment shownNewsFragment(BrowserActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The user-visible hint tells the selected category's fragment apart from other
            // NewsFragments that also have views; the first match wins.
            if (fragment instanceof NewsFragment && fragment.getView() != null && fragment.getUserVisibleHint()) {
                return (NewsFragment) fragment;
            }
        }
        return null;
    }

    /** Starts the browser home and returns the news list of its first category once it has rows. */
    static RecyclerView firstNewsList(BrowserActivity[] started) throws InterruptedException {
        BrowserActivity activity = Robolectric.setupActivity(BrowserActivity.class);
        // The activity goes back through the caller's array, because the method returns the list.
        started[0] = activity;
        // A one-slot array lets the lambda below store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            NewsFragment fragment = shownNewsFragment(activity);
            // The lookup is redone on each poll because the fragment may have no view yet; getView
            // is only dereferenced once a fragment was found.
            list[0] = fragment == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.news_list);
            return list[0] != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    private static String title(RecyclerView list, int position) {
        // Works only for a position that is laid out and has a view holder; otherwise
        // findViewHolderForAdapterPosition gives null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private void loadMore(RecyclerView list, int count) throws InterruptedException {
        // The wait needs the exact count, so a page of any other size times out.
        list.smoothScrollBy(0, 300);
        waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void categoriesAndPagesComeFromTheServerAndStayInTheCache() throws Exception {
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView list = firstNewsList(activity);
        TabLayout tabs = (TabLayout) activity[0].findViewById(R.id.news_tabs);
        // The three tabs and the first name come from the server's channel list, and the
        // database's first category matches, so the channels were stored.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Tech", tabs.getTabAt(0).getText());
        assertEquals("Tech", DBNewsUtils.getCategory(activity[0]).get(0));

        // The first page holds 15 rows; rows 0, 1 and 2 must get the no-image, one-image and
        // three-image holders, which depends on those items' images in the server's data.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof NewsAdapter.NoImageViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof NewsAdapter.OneImageViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof NewsAdapter.ThreeImageViewHolder);
        assertEquals("Phones get faster chips", title(list, 0));

        // Loading more goes from 15 to 18 rows, yet the cache then holds 3 news, so it keeps only
        // the latest page fetched.
        loadMore(list, 18);
        assertEquals(3, DBNewsUtils.getNews(activity[0]).size());

        // A refresh goes back to page one: the list drops to 15 and the cache is replaced by those
        // 15.
        refresh(activity[0]);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, DBNewsUtils.getNews(activity[0]).size());

        // With the server stopped, every request fails, so the new activity can only show the 15
        // cached rows and the cached tab name.
        server.stop();
        RecyclerView cached = firstNewsList(activity);
        assertEquals(15, cached.getAdapter().getItemCount());
        assertEquals("Tech", ((TabLayout) activity[0].findViewById(R.id.news_tabs)).getTabAt(0).getText());
    }

    @Test
    public void anAnswerWithoutCode200LeavesTheListAndPageAsTheyWere() throws Exception {
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView list = firstNewsList(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 15);

        // The answer still has HTTP status 200 but carries code 500 in its JSON.
        server.code = 500;
        // The count is read before scrolling, so settle waits for the one page request the scroll
        // makes.
        int asked = server.requests.get();
        list.smoothScrollBy(0, 300);
        settle(asked + 1);
        assertEquals(15, list.getAdapter().getItemCount());

        // Back at code 200, a fresh scroll must add the 3 rows of page two, showing the failed
        // request did not advance the page number.
        server.code = 200;
        list.scrollToPosition(0);
        loadMore(list, 18);
    }

    /** Pulls the visible news list down, as a refresh gesture does. */
    private static void refresh(Activity activity) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener and has no getter,
        // so reflection fetches it and calls onRefresh directly, without a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.srl_news_swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Waits until the server has had that many requests, then lets their answers arrive. */
    private void settle(int requests) throws InterruptedException {
        waitFor(() -> server.requests.get() >= requests);
        // Idling a second advances the paused clock past timers, the sleep gives worker threads
        // real time to deliver answers, and the last idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageOnItsWayIsNeitherAskedTwiceNorMixedIntoARefresh() throws Exception {
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView list = firstNewsList(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        NewsFragment fragment = shownNewsFragment(activity[0]);

        int asked = server.requests.get();
        // A next-page load starts and a refresh follows at once, so two requests are expected; the
        // page answer must be dropped, leaving the refresh's 15 rows with the first Tech title on
        // top.
        fragment.getNewsData();
        refresh(activity[0]);
        settle(asked + 2);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Phones get faster chips", title(list, 0));

        asked = server.requests.get();
        // A second call while the first is under way must make no request, and the one page adds 3
        // rows, 15 to 18.
        fragment.getNewsData();
        fragment.getNewsData();
        settle(asked + 1);
        assertEquals(asked + 1, server.requests.get());
        assertEquals(18, list.getAdapter().getItemCount());
    }

    /** Lays the window out, then touches it at the centre of the view's place, as a finger does. */
    static void tapAt(Activity activity, View view) {
        // Idling first runs pending layout, so the view's place and size are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and one point, so the view gets a tap rather than a move;
            // each event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTappedRowOpensItsArticleUnderTheOmnibox() throws Exception {
        BrowserActivity[] activity = new BrowserActivity[1];
        RecyclerView list = firstNewsList(activity);
        // The click must start an activity whose intent carries the row's link in the URL extra;
        // the detail screen is then built from that intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals("http://news.app.example/tech/1.html", article.getStringExtra("URL"));

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        assertEquals("http://news.app.example/tech/1.html", ((TextView) detail.findViewById(R.id.main_omnibox_input)).getText().toString());
        assertEquals("http://news.app.example/tech/1.html", shadowOf(detail.webView).getLastLoadedUrl());

        // With the omnibox focused, the notice is visible and the tab layout holds 3 tabs; a real
        // touch on the cancel button must then hide the notice.
        detail.findViewById(R.id.main_omnibox_input).requestFocus();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.search_pull_notice).getVisibility());
        assertEquals(3, detail.tabLayout.getTabCount());
        tapAt(detail, detail.findViewById(R.id.main_omnibox_cancel));
        assertEquals(View.GONE, detail.findViewById(R.id.search_pull_notice).getVisibility());
    }
}
