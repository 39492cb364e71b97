/*
 * WebView that handles every link inside itself and sets image loading from the settings when it
 * is built. When each page finishes, it writes a history record unless hide mode is on, and it
 * passes load progress to an optional BrowserController.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.github.fensalio.Ninja.Browser.BrowserController;
import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.Database.Record;
import io.github.fensalio.Ninja.Database.RecordAction;

/**
 * A WebView that keeps the pages it opens inside itself, loads images as the settings say,
 * records each page in the history unless hide mode is on, and reports its progress to its
 * BrowserController.
 */
public class NinjaWebView extends WebView {
    /**
     * Null until setBrowserController is called; progress updates are dropped until then.
     */
    private BrowserController browserController;

    public NinjaWebView(Context context) {
        super(context);
        // Read only at construction; a later change has to be applied by the caller, as
        // BrowserActivity's no-image row does.
        getSettings().setLoadsImagesAutomatically(BrowserSettings.isShowImage(context));
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this view load the link itself instead of passing it to
                // another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hide mode is checked on each page, so a toggle takes effect from the next page
                // that finishes.
                if (!BrowserSettings.isHideModel(getContext())) {
                    RecordAction action = new RecordAction(getContext());
                    action.open(true);
                    String title = view.getTitle();
                    action.addHistory(new Record(title == null || title.isEmpty() ? url : title, url, System.currentTimeMillis()));
                    action.close();
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (browserController != null) {
                    // newProgress runs from 0 to 100.
                    browserController.updateProgress(newProgress);
                }
            }
        });
    }

    public void setBrowserController(BrowserController browserController) {
        this.browserController = browserController;
    }
}
