/*
 * Launches the app's start flow once under Robolectric and prints the visible text of each screen
 * to standard output. It registers the download provider, starts the news server, sets up the
 * consent activity and clicks Accept. It then builds whatever activity the resulting intent names
 * and waits until its news list has rows before printing it. The server is stopped at the end.
 */
package io.github.fensalio.Ninja;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.downloads.DownloadProvider;
import com.browser.lightnings.R;

import io.github.fensalio.Ninja.news.NewsTest;
import io.github.fensalio.Ninja.plashActivity.MainActivity;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app under Robolectric, as the README says, with the news server stand-in: the launcher
 * screen, then Accept and the browser home that opens, once its news has arrived. Not a test; run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        // The provider is registered under "downloads" before any screen is created.
        Robolectric.setupContentProvider(DownloadProvider.class, "downloads");
        NewsServer server = NewsServer.start();
        MainActivity consent = Robolectric.setupActivity(MainActivity.class);
        print("Consent screen", consent);
        consent.findViewById(R.id.accept).performClick();
        Intent next = Shadows.shadowOf(consent).getNextStartedActivity();
        // The next screen's class is read from the intent's component, so the launcher follows
        // whatever Accept starts.
        Activity home = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // NewsTest.waitFor is called with a condition that is false until the news list exists and
        // has at least one child view.
        NewsTest.waitFor(() -> {
            RecyclerView news = (RecyclerView) home.findViewById(R.id.news_list);
            return news != null && news.getChildCount() > 0;
        });
        print("Browser home", home);
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The cast is unchecked; a class name that is not an Activity only fails later, when
            // the activity is built.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A missing class ends the run as an IllegalStateException that carries the cause.
            throw new IllegalStateException(e);
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text is printed; otherwise the hint is printed in brackets, and if both
            // are missing nothing is printed.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in layout order, so lines come out in view-tree
            // order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
