/*
 * Browser home screen, which brings together the omnibox, a grid of saved sites, news tabs per
 * category and one page view. onCreate builds these in order: the grid from DBWebsiteUtils, the
 * hidden NinjaWebView, the omnibox tabs, then the news tabs, which come first from the database
 * and then from the server. updateAlbum is the single way a page gets loaded, whether it comes
 * from the omnibox, a VIEW intent or other classes through the static browserActivity. OnMenuClick
 * receives rows from both CustomMenu and ShotMenuDialog, and the screenshot flow runs from that
 * menu through FreeCutView and saveShot. A download-complete receiver is registered for the
 * activity's lifetime and offers to open each finished file.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Ad.WebAdData;
import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.Database.DBWebsiteUtils;
import io.github.fensalio.Ninja.Database.News.DBNewsUtils;
import io.github.fensalio.Ninja.Database.RecordAction;
import io.github.fensalio.Ninja.Dialog.DownloadOpenDialog;
import io.github.fensalio.Ninja.Dialog.ExitScoreDialog;
import io.github.fensalio.Ninja.Dialog.GiveScoreDialog;
import io.github.fensalio.Ninja.Dialog.ShotMenuDialog;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.View.NinjaWebView;
import io.github.fensalio.Ninja.custom.CustomMenu;
import io.github.fensalio.Ninja.custom.FreeCutView;
import io.github.fensalio.Ninja.inputBoxMatch.BookMarkFragment;
import io.github.fensalio.Ninja.inputBoxMatch.GuideFragment;
import io.github.fensalio.Ninja.inputBoxMatch.GuideReycleAdapter;
import io.github.fensalio.Ninja.inputBoxMatch.HistoryFragment;
import io.github.fensalio.Ninja.inputBoxMatch.TabAdapter;
import io.github.fensalio.Ninja.news.NewsConfig;
import io.github.fensalio.Ninja.news.NewsFragment;
import io.github.fensalio.Ninja.news.NewsRequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The browser home: the omnibox, the saved sites' grid, the news of each category and the page
 * view. It hosts the options menu, the screenshot cut and the dialogs, and offers to open each
 * finished download.
 */
public class BrowserActivity extends BaseActivity implements CustomMenu.OnMenuClickListener, ShotMenuDialog.OnMenuClickListener {
    /**
     * Set in onCreate to the most recently created instance, so that other classes can reach the
     * live activity through this public static field.
     */
    public static BrowserActivity browserActivity;

    /**
     * Built in onCreate from DBWebsiteUtils; mSiteAd is handed to the grid adapter as the same
     * list object, so the field and the adapter share it.
     */
    public WebAdData mCmdAdData;
    public boolean isAnimationFinished = true;
    public boolean recyclerHidden = false;

    /**
     * Created in code rather than inflated, and kept GONE until the first updateAlbum call shows
     * it over the home content.
     */
    private NinjaWebView ninjaWebView;
    private AutoCompleteTextView inputBox;
    private View searchPullNotice;
    private View omniboxOverflow;
    private View omniboxCancel;
    private ViewPager inputBoxViewPage;
    private FreeCutView freeCutView;

    /**
     * Runs for each ACTION_DOWNLOAD_COMPLETE broadcast while registered, whichever app started the
     * download.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast carries no download id, getLongExtra returns -1, and that value
            // is passed to init.
            new DownloadOpenDialog(BrowserActivity.this, 0).init(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        browserActivity = this;
        // The layout has to be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_browser);

        mCmdAdData = new WebAdData();
        mCmdAdData.mSiteAd = DBWebsiteUtils.getInstance().getAllWebsite(this);
        RecyclerView grid = (RecyclerView) findViewById(R.id.gridview_website);
        // Five columns, so 12 saved sites lay out as rows of 5, 5 and 2.
        grid.setLayoutManager(new GridLayoutManager(this, 5));
        grid.setAdapter(new GuideReycleAdapter(this, mCmdAdData.mSiteAd));

        ninjaWebView = new NinjaWebView(this);
        ninjaWebView.setVisibility(View.GONE);
        ((FrameLayout) findViewById(R.id.main_content)).addView(ninjaWebView);
        // initOmnibox has to run before the VIEW-intent check at the end of onCreate, because
        // updateAlbum writes to inputBox.
        initOmnibox();
        initNews();

        freeCutView = (FreeCutView) findViewById(R.id.free_cut_view);
        freeCutView.setCutOverListener(new FreeCutView.CutOverListener() {
            @Override
            public void cutOver() {
                new ShotMenuDialog(BrowserActivity.this, 0).show();
            }
        });

        IntentFilter downloadComplete = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 on, a runtime receiver has to declare whether it is exported;
        // RECEIVER_EXPORTED lets the system's download broadcast reach it. onDestroy unregisters
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(downloadReceiver, downloadComplete, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, downloadComplete);
        }

        Intent intent = getIntent();
        // Opened to view a URI: the page loads right away, and the home content stays behind the
        // page view.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            updateAlbum(intent.getDataString());
        }
    }

    private void initOmnibox() {
        inputBox = (AutoCompleteTextView) findViewById(R.id.main_omnibox_input);
        searchPullNotice = findViewById(R.id.search_pull_notice);
        omniboxOverflow = findViewById(R.id.main_omnibox_overflow);
        omniboxCancel = findViewById(R.id.main_omnibox_cancel);
        inputBoxViewPage = (ViewPager) findViewById(R.id.inputbox_viewpage);
        TabAdapter tabAdapter = new TabAdapter(this, inputBoxViewPage, (TabLayout) findViewById(R.id.search_title));
        // Tab order fixes the page indexes: guide is 0, history 1 and bookmarks 2. OnMenuClick
        // relies on 1 and 2.
        tabAdapter.addTab(R.string.guide_cate, GuideFragment.class, null, true);
        tabAdapter.addTab(R.string.history, HistoryFragment.class, null, false);
        tabAdapter.addTab(R.string.bookmark, BookMarkFragment.class, null, false);

        inputBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus swaps the overflow button for the cancel button and shows the pull notice;
                // losing focus reverses all three.
                omniboxOverflow.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                omniboxCancel.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                searchPullNotice.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
        omniboxOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CustomMenu(BrowserActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar).show();
            }
        });
        omniboxCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus runs the focus listener above, which brings back the overflow
                // button.
                inputBox.clearFocus();
            }
        });
        inputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                String url = textView.getText().toString().trim();
                if (url.isEmpty()) {
                    // Returning false for blank input leaves the action to the default editor
                    // handling.
                    return false;
                }
                updateAlbum(url.contains("://") ? url : "http://" + url);
                return true;
            }
        });
    }

    /**
     * Shows the stored categories, then asks the news server for them and shows and stores its
     * answer.
     */
    private void initNews() {
        // Stored categories are shown first, so the tabs appear without waiting for the network;
        // the reply below rebuilds them.
        showCategories(DBNewsUtils.getCategory(this));
        // xUtils posts asynchronously and runs these callbacks later, after initNews has returned.
        x.http().post(NewsRequestParams.getCatagoryRequestParams(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only code 200 replaces the tabs. Any other code, a parse exception or a
                    // failed request leaves the stored categories showing.
                    if (jo.getInt("code") == 200) {
                        JSONArray source = jo.getJSONArray("source");
                        ArrayList<String> categories = new ArrayList<>();
                        for (int i = 0; i < source.length(); i++) {
                            categories.add(source.getString(i));
                        }
                        // Saved before they are shown, so the next start opens with the latest
                        // list.
                        DBNewsUtils.getInstance().saveCategory(BrowserActivity.this, categories);
                        showCategories(categories);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * One NewsFragment tab for each of the first NewsConfig.INIT_CATEGORY categories.
     */
    private void showCategories(ArrayList<String> categories) {
        // Each call makes a new adapter on the same pager, replacing the earlier tabs;
        // TabAdapter's title-based item ids stop old fragments being reused for new titles.
        TabAdapter newsAdapter = new TabAdapter(this, (ViewPager) findViewById(R.id.news_pager), (TabLayout) findViewById(R.id.news_tabs));
        // Both limits apply: with 3 categories and a larger NewsConfig.INIT_CATEGORY, 3 tabs are
        // made. An empty list makes no tabs.
        for (int i = 0; i < categories.size() && i < NewsConfig.INIT_CATEGORY; i++) {
            Bundle args = new Bundle();
            args.putString("text", categories.get(i));
            // The fragment reads its category from the "text" argument; only the first tab is
            // selected.
            newsAdapter.addTab(categories.get(i), NewsFragment.class, args, i == 0);
        }
    }

    /**
     * Shows the page view over the home and loads url in it.
     */
    public void updateAlbum(String url) {
        // Focus is cleared first so the listener hides the cancel button and the notice; the box
        // then shows the URL being loaded.
        inputBox.clearFocus();
        inputBox.setText(url);
        ninjaWebView.setVisibility(View.VISIBLE);
        ninjaWebView.loadUrl(url);
    }

    public void deleteAllHistory() {
        // The store is opened before clearing and closed after it, the same order NinjaWebView
        // uses when it adds history.
        RecordAction action = new RecordAction(this);
        action.open(true);
        action.clearHistory();
        action.close();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /**
     * The rows of the options menu and of the screenshot menu.
     */
    @Override
    public void OnMenuClick(int id) {
        switch (id) {
            case R.id.menu_bookmarks:
            case R.id.menu_history:
                // Focusing the omnibox shows its tab panel, and the pager then moves to history
                // (1) or bookmarks (2).
                inputBox.requestFocus();
                inputBoxViewPage.setCurrentItem(id == R.id.menu_history ? 1 : 2);
                break;
            case R.id.menu_setting:
                new GiveScoreDialog(this, 0).show();
                break;
            case R.id.menu_download:
                startActivity(new Intent(this, DownloadListActivity.class));
                break;
            case R.id.menu_exit:
                // "show_exit_dialog" defaults to true, so the exit dialog is shown unless that
                // preference has been set to false.
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("show_exit_dialog", true)) {
                    new ExitScoreDialog(this, 0).show();
                } else {
                    finish();
                }
                break;
            case R.id.menu_fullscreen:
                // Toggles the stored value, then reads it back and applies it to this window at
                // once; BaseActivity applies it to activities created later.
                BrowserSettings.setFullScreen(this, !BrowserSettings.isFullScreen(this));
                if (BrowserSettings.isFullScreen(this)) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                break;
            case R.id.menu_privacy:
                BrowserSettings.setHideModel(this, !BrowserSettings.isHideModel(this));
                break;
            case R.id.menu_noimage:
                BrowserSettings.setShowImage(this, !BrowserSettings.isShowImage(this));
                // NinjaWebView reads this setting only when it is constructed, so the existing
                // page view is updated here directly.
                ninjaWebView.getSettings().setLoadsImagesAutomatically(BrowserSettings.isShowImage(this));
                break;
            case R.id.menu_nightmodel:
                // Only stored; this file applies no night colours. Hide mode is read by
                // NinjaWebView when each page finishes.
                BrowserSettings.setNightModel(this, !BrowserSettings.isNightModel(this));
                break;
            case R.id.menu_screenshot:
                // Draws the cut view's parent at its own size, which is what is on screen beneath
                // the overlay. In ARGB_8888 a 1080x1920 capture takes about 8.3 MB.
                View shown = (View) freeCutView.getParent();
                Bitmap bitmap = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
                shown.draw(new Canvas(bitmap));
                freeCutView.init(bitmap);
                freeCutView.setVisibility(View.VISIBLE);
                break;
            case R.id.shot_save:
                // Both save rows write the file and then hide the cut view through saveShot.
                saveShot(freeCutView.saveCutImage());
                break;
            case R.id.shot_full_screen_save:
                saveShot(freeCutView.saveOriginalImage());
                break;
            case R.id.shot_repaint:
                freeCutView.reCutImage();
                break;
            case R.id.shot_cancel:
                hideCutView();
                break;
            default:
                break;
        }
    }

    private void saveShot(Bitmap bitmap) {
        // Stored in the app's external pictures directory and named by the current millisecond,
        // for example shot_1700000000000.png.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(this, getString(R.string.shot_saved, file.getPath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            // A failed write logs a stack trace and shows no toast; the cut view is still hidden
            // after it.
            e.printStackTrace();
        }
        hideCutView();
    }

    private void hideCutView() {
        freeCutView.setVisibility(View.GONE);
        freeCutView.onDestory();
    }
}
