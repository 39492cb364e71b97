/*
 * Callback interface through which a NinjaWebView reports page state, progress, file choosers, new
 * windows and full-screen custom views to the screen that holds it. The view calls these methods;
 * the implementer decides what the UI does.
 */
package io.github.fensalio.Ninja.Browser;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.github.fensalio.Ninja.View.NinjaWebView;

/**
 * What a NinjaWebView reports to the screen that shows it.
 */
public interface BrowserController {
    void updateAutoComplete();

    void updateBookmarks();

    void updateWebviewState(NinjaWebView webview);

    void updateInputBox(String string);

    /**
     * NinjaWebView forwards WebChromeClient progress here, from 0 to 100.
     */
    void updateProgress(int n);

    void showAlbum(AlbumController controller, boolean anim, boolean close, boolean capture);

    void removeAlbum(AlbumController controller);

    /**
     * Single-file upload callback, which takes one Uri.
     */
    void openFileChooser(ValueCallback<Uri> uploadMsg);

    /**
     * File chooser with parameters, whose callback takes an array of Uris.
     */
    void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    void onLongPress(String url);

    void onCreateView(WebView senderWebview, Message resultMessage);

    /**
     * The overloads differ only in whether the requested screen orientation is passed on.
     */
    boolean onShowCustomView(View senderWebView, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    boolean onShowCustomView(View senderWebView, WebChromeClient.CustomViewCallback callback);

    boolean onHideCustomView();
}
