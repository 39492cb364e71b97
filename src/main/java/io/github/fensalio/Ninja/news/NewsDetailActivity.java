/*
 * Shows a single news page in a web view under an omnibox bar. onCreate reads the "URL" extra,
 * lets initOmnibox look up and wire the omnibox views, puts the address into the input box, then
 * creates a NinjaWebView that reports to this activity and loads the address into the main content
 * frame. The omnibox listeners swap the overflow button for the cancel label and show or hide the
 * search pull notice, depending on focus and on whether the input box holds text. A ViewPager
 * driven by TabAdapter holds guide, history and bookmark tabs.
 */
package io.github.fensalio.Ninja.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Browser.AlbumController;
import io.github.fensalio.Ninja.Browser.BrowserController;
import io.github.fensalio.Ninja.View.FoxImageButton;
import io.github.fensalio.Ninja.View.FoxRelativeLayout;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.View.NinjaWebView;
import io.github.fensalio.Ninja.inputBoxMatch.BookMarkFragment;
import io.github.fensalio.Ninja.inputBoxMatch.GuideFragment;
import io.github.fensalio.Ninja.inputBoxMatch.HistoryFragment;
import io.github.fensalio.Ninja.inputBoxMatch.TabAdapter;

/**
 * The activity is the BrowserController of its own web view, so that view's callbacks for
 * progress, the input box, albums, file choosers and custom views arrive at the overrides at the
 * end of the class.
 */
public class NewsDetailActivity extends BaseActivity implements BrowserController{

    private ProgressBar progressBar;
    private FoxImageButton omniboxBookmark;
    private FoxImageButton omniboxRefresh;
    private FoxImageButton omniboxOverflow;
    private FoxRelativeLayout omnibox;
    private FoxTextView omniboxCancel;

    private AutoCompleteTextView inputBox;
    private FoxRelativeLayout main_omnibox_url;
    private View searchPullNotice;
    private ViewPager inputBoxViewPage;

    FrameLayout content;
    NinjaWebView webView;

    public TabLayout tabLayout;
    public TabAdapter tabAdapter;
    /**
     * Address of the page to show; it starts empty and is replaced from the intent in onCreate.
     */
    String newsUrl="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_layout);

        Intent intent=getIntent();
        // Null when the launching intent carried no "URL" string extra.
        newsUrl=intent.getStringExtra("URL");
        // Without an address the activity asks to be closed.
        if(newsUrl==null)
        {
            finish();
        }

        content=(FrameLayout)findViewById(R.id.main_content);
        // This has to run before the next line, because initOmnibox is what assigns inputBox.
        initOmnibox();
        // Setting the text also runs the TextWatcher added in initOmnibox; a non-empty address
        // hides the search pull notice if it is showing.
        inputBox.setText(newsUrl);
        webView = new NinjaWebView(this);
        // The controller is set before loadUrl, so callbacks raised while the first page loads can
        // reach this activity.
        webView.setBrowserController(this);

        webView.loadUrl(newsUrl);
        content.addView(webView);
    }

    /**
     * Looks up every omnibox view from the layout, builds the three suggestion tabs and attaches
     * the listeners; onCreate uses the fields it assigns right after it returns.
     */
    private void initOmnibox() {
        
        omnibox = (FoxRelativeLayout)findViewById(R.id.main_omnibox);
        omniboxCancel = (FoxTextView) findViewById(R.id.main_omnibox_cancel);
        inputBox = (AutoCompleteTextView) findViewById(R.id.main_omnibox_input);
        omniboxBookmark = (FoxImageButton) findViewById(R.id.main_omnibox_bookmark);
        omniboxRefresh = (FoxImageButton) findViewById(R.id.main_omnibox_refresh);
        omniboxOverflow = (FoxImageButton) findViewById(R.id.main_omnibox_overflow);
        progressBar = (ProgressBar) findViewById(R.id.main_progress_bar);
        main_omnibox_url=(FoxRelativeLayout)findViewById(R.id.main_omnibox_url);

        searchPullNotice = findViewById(R.id.search_pull_notice);
        inputBoxViewPage=(ViewPager)findViewById(R.id.inputbox_viewpage);
        inputBoxViewPage.setOffscreenPageLimit(0);
        tabLayout=(TabLayout)findViewById(R.id.search_title);
        // One TabAdapter is linked to both the pager and the tab strip; of the three tabs only the
        // guide tab passes true as its last argument.
        tabAdapter=new TabAdapter(this,inputBoxViewPage,tabLayout);
        tabAdapter.addTab(R.string.guide_cate, GuideFragment.class,null,true);
        tabAdapter.addTab(R.string.history,HistoryFragment.class,null,false);
        tabAdapter.addTab(R.string.bookmark,BookMarkFragment.class,null,false);
        
        
        // Gaining focus puts the omnibox into editing mode, with the cancel label in place of the
        // overflow button and the pull notice shown. Losing focus reverses both and closes the
        // keyboard.
        inputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    omniboxOverflow.setVisibility(View.GONE);
                    omniboxCancel.setVisibility(View.VISIBLE);

                    // Checking first means setVisibility is only called when the state actually
                    // changes.
                    if (searchPullNotice.getVisibility() == View.GONE) {
                        searchPullNotice.setVisibility(View.VISIBLE);
                    }
                } else {
                    omniboxOverflow.setVisibility(View.VISIBLE);
                    omniboxCancel.setVisibility(View.GONE);

                    // Hides the keyboard, if shown; HIDE_NOT_ALWAYS leaves a keyboard that was shown
                    // forced.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    
                    if (searchPullNotice.getVisibility() == View.VISIBLE) {
                        searchPullNotice.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Cancel hides the notice itself and then clears focus, which runs the focus listener's
        // losing-focus branch, so the overflow button comes back and the keyboard closes.
        omniboxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchPullNotice.getVisibility() == View.VISIBLE) {
                    searchPullNotice.setVisibility(View.GONE);
                }
                inputBox.clearFocus();
            }
        });
        inputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // The notice shows when an edit has just removed the last character: deleting "a"
                // from "a" gives before 1 and length 0. Any non-empty text hides it. A change that
                // leaves the box empty without removing anything, such as setting empty text on an
                // empty box, leaves the notice as it is.
                if (before != 0 && charSequence.length() == 0) {
                    if (searchPullNotice.getVisibility() == View.GONE) {
                        searchPullNotice.setVisibility(View.VISIBLE);
                    }
                } else if (charSequence.length() > 0) {

                    if (searchPullNotice.getVisibility() == View.VISIBLE) {
                        searchPullNotice.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        
        inputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false does not consume the action, so every editor action, such as the
                // keyboard's go key, gets the default handling.
                return false;
            }
        });

        // The same pair, in the same order, is called again on each tap of the bookmark button.
        updateBookmarks();
        updateAutoComplete();

        omniboxBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBookmarks();
                updateAutoComplete();
            }
        });

        omniboxRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        omniboxOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void updateAutoComplete() {
    }

    @Override
    public void updateBookmarks() {
    }

    @Override
    public void updateWebviewState(NinjaWebView webview) {
    }

    @Override
    public void updateInputBox(String string) {
    }

    @Override
    public void updateProgress(int n) {
    }

    @Override
    public void showAlbum(AlbumController controller, boolean anim, boolean close, boolean capture) {

    }

    @Override
    public void removeAlbum(AlbumController controller) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {

    }

    @Override
    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onLongPress(String url) {

    }

    @Override
    public void onCreateView(WebView senderWebview, Message resultMessage) {

    }

    @Override
    public boolean onShowCustomView(View senderWebView, int requestedOrientation,WebChromeClient.CustomViewCallback callback) {
        return false;
    }

    @Override
    public boolean onShowCustomView(View senderWebView,WebChromeClient.CustomViewCallback callback) {
        return false;
    }

    @Override
    public boolean onHideCustomView() {
        return false;
    }
}
