package io.github.fensalio.Ninja.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Ad.WebAdData;
import io.github.fensalio.Ninja.Database.DBWebsiteUtils;
import io.github.fensalio.Ninja.Database.RecordAction;
import io.github.fensalio.Ninja.View.NinjaWebView;
import io.github.fensalio.Ninja.inputBoxMatch.BookMarkFragment;
import io.github.fensalio.Ninja.inputBoxMatch.GuideFragment;
import io.github.fensalio.Ninja.inputBoxMatch.GuideReycleAdapter;
import io.github.fensalio.Ninja.inputBoxMatch.HistoryFragment;
import io.github.fensalio.Ninja.inputBoxMatch.TabAdapter;

/**
 * The browser home: the omnibox, the saved sites' grid and the page view.
 */
public class BrowserActivity extends BaseActivity {
    public static BrowserActivity browserActivity;

    public WebAdData mCmdAdData;
    public boolean isAnimationFinished = true;
    public boolean recyclerHidden = false;

    private NinjaWebView ninjaWebView;
    private AutoCompleteTextView inputBox;
    private View searchPullNotice;
    private View omniboxOverflow;
    private View omniboxCancel;
    private TabAdapter tabAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserActivity = this;
        setContentView(R.layout.activity_browser);

        mCmdAdData = new WebAdData();
        mCmdAdData.mSiteAd = DBWebsiteUtils.getInstance().getAllWebsite(this);
        RecyclerView grid = (RecyclerView) findViewById(R.id.gridview_website);
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(new GuideReycleAdapter(this, mCmdAdData.mSiteAd));

        ninjaWebView = new NinjaWebView(this);
        ninjaWebView.setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.main_content)).addView(ninjaWebView);
        initOmnibox();

        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            updateAlbum(intent.getDataString());
        }
    }

    private void initOmnibox() {
        inputBox = (AutoCompleteTextView) findViewById(R.id.main_omnibox_input);
        searchPullNotice = findViewById(R.id.search_pull_notice);
        omniboxOverflow = findViewById(R.id.main_omnibox_overflow);
        omniboxCancel = findViewById(R.id.main_omnibox_cancel);
        tabAdapter = new TabAdapter(this, (ViewPager) findViewById(R.id.inputbox_viewpage), (TabLayout) findViewById(R.id.search_title));
        tabAdapter.addTab(R.string.guide_cate, GuideFragment.class, null, true);
        tabAdapter.addTab(R.string.history, HistoryFragment.class, null, false);
        tabAdapter.addTab(R.string.bookmark, BookMarkFragment.class, null, false);

        inputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                omniboxOverflow.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                omniboxCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                searchPullNotice.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        omniboxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputBox.clearFocus();
            }
        });
        inputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String url = textView.getText().toString().trim();
                if (url.isEmpty()) {
                    return false;
                }
                updateAlbum(url.contains("://") ? url : "http://" + url);
                return true;
            }
        });
    }

    /**
     * Shows the page view over the home and loads url in it.
     */
    public void updateAlbum(String url) {
        inputBox.clearFocus();
        inputBox.setText(url);
        ninjaWebView.setVisibility(View.VISIBLE);
        ninjaWebView.loadUrl(url);
    }

    public void deleteAllHistory() {
        RecordAction action = new RecordAction(this);
        action.open(true);
        action.clearHistory();
        action.close();
    }
}
