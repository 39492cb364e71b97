/*
 * Shows a popup menu dialog whose panel is inflated from a layout and tinted for night mode. Each
 * entry reports its view id to the hosting context. customPanel makes this dialog the click
 * listener of every entry row, caches the labels and icons, and fills the four toggle labels from
 * BrowserSettings. A click dismisses the dialog and stores the clicked row. onDismissed then
 * passes the row's id to OnMenuClickListener and refreshes the matching toggle label from the
 * current settings.
 */
package io.github.fensalio.Ninja.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.View.FoxImageView;
import io.github.fensalio.Ninja.View.FoxLinearLayout;
import io.github.fensalio.Ninja.View.FoxTextView;

public class CustomMenu extends BaseDialog implements View.OnClickListener {
    /**
     * Label views are null until customPanel assigns them, so the set*Text methods that write into
     * them only work after the panel has been built.
     */
    private FoxTextView tv_boolmarks;
    private FoxTextView tv_screenshot;
    private FoxTextView tv_setting;
    private FoxTextView tv_history;
    private FoxTextView tv_download;
    private FoxTextView tv_quit;

    private FoxTextView tv_privacy;
    private FoxTextView tv_fullscreen;
    private FoxTextView tv_noimage;
    private FoxTextView tv_nightmodel;

    /**
     * Icon views are looked up in customPanel so the night-mode flag can be applied to each of
     * them.
     */
    private FoxImageView iv_privacy;
    private FoxImageView iv_fullscreen;
    private FoxImageView iv_noimage;
    private FoxImageView iv_nightmodel;

    private FoxImageView iv_boolmarks;
    private FoxImageView iv_screenshot;
    private FoxImageView iv_setting;
    private FoxImageView iv_history;
    private FoxImageView iv_download;
    private FoxImageView iv_quit;

    /**
     * The entry clicked last, kept from onClick until onDismissed reads it; null means no entry
     * was chosen, so nothing is reported.
     */
    private View mView = null;

    /**
     * The context must implement OnMenuClickListener, otherwise the cast below throws
     * ClassCastException when the menu is created.
     */
    public CustomMenu(Context context, int theme) {
        super(context, theme);
        menuClickListener = (OnMenuClickListener) context;
    }

    private OnMenuClickListener menuClickListener;

    /**
     * Receives the id of the clicked row container, for example R.id.menu_exit, not the id of its
     * label or icon.
     */
    public interface OnMenuClickListener {
        void OnMenuClick(int id);
    }

    @Override
    protected View customPanel() {
        // The night-mode flag is read once and applied to every container, label and icon. After a
        // toggle this class refreshes only the label text, not these tints.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        boolean nightModel = BrowserSettings.isNightModel(mContext);

        // Inflated without a parent, and the root layout itself is returned as the dialog panel.
        FoxLinearLayout linearLayout = (FoxLinearLayout) inflater.inflate(R.layout.menu_layout, null);
        linearLayout.setNightModel(nightModel);


        //收藏
        FoxLinearLayout menu_bookmarks = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_bookmarks);
        menu_bookmarks.setNightModel(nightModel);
        menu_bookmarks.setOnClickListener(this);

        //历史
        FoxLinearLayout menu_history = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_history);
        menu_history.setNightModel(nightModel);
        menu_history.setOnClickListener(this);

        //工具
        FoxLinearLayout menu_setting = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_setting);
        menu_setting.setNightModel(nightModel);
        menu_setting.setOnClickListener(this);

        //下载
        FoxLinearLayout menu_download = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_download);
        menu_download.setNightModel(nightModel);
        menu_download.setOnClickListener(this);

        //退出
        FoxLinearLayout menu_exit = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_exit);
        menu_exit.setNightModel(nightModel);
        menu_exit.setOnClickListener(this);

        //全屏
        FoxLinearLayout menu_fullscreen = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_fullscreen);
        menu_fullscreen.setNightModel(nightModel);
        menu_fullscreen.setOnClickListener(this);

        //隐私
        FoxLinearLayout menu_privacy = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_privacy);
        menu_privacy.setNightModel(nightModel);
        menu_privacy.setOnClickListener(this);


        FoxLinearLayout menu_screenshot = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_screenshot);
        menu_screenshot.setNightModel(nightModel);
        menu_screenshot.setOnClickListener(this);

        FoxLinearLayout menu_nightmodel = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_nightmodel);
        menu_nightmodel.setNightModel(nightModel);
        menu_nightmodel.setOnClickListener(this);

        FoxLinearLayout menu_noimage = (FoxLinearLayout) linearLayout.findViewById(R.id.menu_noimage);
        menu_noimage.setNightModel(nightModel);
        menu_noimage.setOnClickListener(this);

        // The layout must declare these ids with the matching Fox view types, or the casts or the
        // setNightModel calls fail.
        tv_boolmarks = (FoxTextView) linearLayout.findViewById(R.id.tv_boolmarks);
        tv_screenshot = (FoxTextView) linearLayout.findViewById(R.id.tv_screenshot);
        tv_setting = (FoxTextView) linearLayout.findViewById(R.id.tv_setting);
        tv_history = (FoxTextView) linearLayout.findViewById(R.id.tv_history);
        tv_download = (FoxTextView) linearLayout.findViewById(R.id.tv_download);
        tv_quit = (FoxTextView) linearLayout.findViewById(R.id.tv_quit);

        tv_boolmarks.setNightModel(nightModel);
        tv_screenshot.setNightModel(nightModel);
        tv_setting.setNightModel(nightModel);
        tv_history.setNightModel(nightModel);
        tv_download.setNightModel(nightModel);
        tv_quit.setNightModel(nightModel);


        tv_privacy = (FoxTextView) linearLayout.findViewById(R.id.tv_privacy);
        tv_fullscreen = (FoxTextView) linearLayout.findViewById(R.id.tv_fullscreen);
        tv_noimage = (FoxTextView) linearLayout.findViewById(R.id.tv_noimage);
        tv_nightmodel = (FoxTextView) linearLayout.findViewById(R.id.tv_nightmodel);


        tv_privacy.setNightModel(nightModel);
        tv_fullscreen.setNightModel(nightModel);
        tv_noimage.setNightModel(nightModel);
        tv_nightmodel.setNightModel(nightModel);

        iv_privacy = (FoxImageView) linearLayout.findViewById(R.id.iv_privacy);
        iv_fullscreen = (FoxImageView) linearLayout.findViewById(R.id.iv_fullscreen);
        iv_noimage = (FoxImageView) linearLayout.findViewById(R.id.iv_noimage);
        iv_nightmodel = (FoxImageView) linearLayout.findViewById(R.id.iv_nightmodel);

        iv_boolmarks = (FoxImageView) linearLayout.findViewById(R.id.iv_boolmarks);
        iv_screenshot = (FoxImageView) linearLayout.findViewById(R.id.iv_screenshot);
        iv_setting = (FoxImageView) linearLayout.findViewById(R.id.iv_setting);
        iv_history = (FoxImageView) linearLayout.findViewById(R.id.iv_history);
        iv_download = (FoxImageView) linearLayout.findViewById(R.id.iv_download);
        iv_quit = (FoxImageView) linearLayout.findViewById(R.id.iv_quit);



        iv_privacy.setNightModel(nightModel);
        iv_fullscreen.setNightModel(nightModel);
        iv_noimage.setNightModel(nightModel);
        iv_nightmodel.setNightModel(nightModel);

        iv_boolmarks.setNightModel(nightModel);
        iv_screenshot.setNightModel(nightModel);
        iv_setting.setNightModel(nightModel);
        iv_history.setNightModel(nightModel);
        iv_download.setNightModel(nightModel);
        iv_quit.setNightModel(nightModel);


        // Runs after the label lookups because each setter writes into a tv_* field that is null
        // before them.
        setFullScreenText();
        setPrivacyModeText();
        setNoImageText();
        setNightModelText();

        return linearLayout;
    }

    /**
     * The label names the action a tap performs: light mode while night mode is on, night mode
     * otherwise.
     */
    private void setNightModelText() {
        if (BrowserSettings.isNightModel(mContext)) {
            tv_nightmodel.setText(mContext.getString(R.string.menu_lightmodel));
        } else {
            tv_nightmodel.setText(mContext.getString(R.string.menu_nightmodel));
        }
    }

    // set the text for image loading in preferences.
    private void setNoImageText() {
        // While images are shown the entry offers to hide them; otherwise it offers to show them
        // again.
        if (BrowserSettings.isShowImage(mContext)) {
            tv_noimage.setText(mContext.getString(R.string.menu_noimage));
        } else {
            tv_noimage.setText(mContext.getString(R.string.menu_quit_noimage));
        }
    }

    /**
     * Public, but it needs tv_fullscreen, so callers must wait until customPanel has run.
     */
    public void setFullScreenText() {
        if (BrowserSettings.isFullScreen(mContext)) {
            tv_fullscreen.setText(mContext.getString(R.string.menu_exit_fullScreen));
        } else {
            tv_fullscreen.setText(mContext.getString(R.string.menu_fullscreen));
        }
    }

    // set the text for privacy mode in preferences.
    public void setPrivacyModeText() {
        // isHideModel decides between the label for leaving incognito and the one for entering it.
        if (BrowserSettings.isHideModel(mContext)) {
            tv_privacy.setText(mContext.getString(R.string.menu_exit_ncognito));
        } else {
            tv_privacy.setText(mContext.getString(R.string.menu_incognito));
        }
    }

    /**
     * Only records the clicked row; the id is reported from onDismissed.
     */
    @Override
    public void onClick(View v) {
        dismiss();
        mView = v;
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();
        if (mView != null) {
            // The listener runs before the label refresh, so the refresh reads any setting the
            // listener has just changed.
            menuClickListener.OnMenuClick(mView.getId());
            //动态设置文本内容
            if (mView.getId() == R.id.menu_fullscreen) {
                setFullScreenText();
            } else if (mView.getId() == R.id.menu_privacy) {
                setPrivacyModeText();
            } else if (mView.getId() == R.id.menu_noimage) {
                setNoImageText();
            } else if (mView.getId() == R.id.menu_nightmodel) {
                setNightModelText();
            }
            // Cleared so a later dismissal without a click does not report the same entry again.
            mView = null;
        }
    }
}
