/*
 * Rating prompt with three controls. One button opens this app's store listing, another opens a
 * fixed web page, and a close image only logs. Each click stores the view and dismisses, and
 * onDismissed chooses the action by view id. Every branch logs an event under KEY_SETTING_PINGFEN.
 * Both web intents are aimed at BrowserActivity, so the pages load in this browser.
 */
package io.github.fensalio.Ninja.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.View.FoxFrameLayout;
import io.github.fensalio.Ninja.custom.BaseDialog;
import io.github.fensalio.Ninja.util.CustomEventCommit;

public class GiveScoreDialog extends BaseDialog implements View.OnClickListener{

    private Button btn_pick_bone;
    private Button btn_confer_reward;
    private ImageView iv_give_score_finish;

    private View view;

    public GiveScoreDialog(Context context, int theme) {
        super(context, android.R.style.Theme_Light_NoTitleBar);
        // Touches outside the menu area do not close the dialog.
        setCancelableOnTouchMenuOutside(false);
    }

    @Override
    protected View customPanel() {

        final View root = LayoutInflater.from(mContext).inflate(R.layout.dialog_give_score_layout, null);
        FoxFrameLayout fl_give_top = (FoxFrameLayout) root.findViewById(R.id.fl_give_top);
        btn_pick_bone       = (Button) root.findViewById(R.id.btn_pick_bone);
        btn_confer_reward   = (Button) root.findViewById(R.id.btn_confer_reward);
        iv_give_score_finish= (ImageView) root.findViewById(R.id.iv_give_score_finish);

        iv_give_score_finish.setOnClickListener(this);
        btn_pick_bone.setOnClickListener(this);
        btn_confer_reward.setOnClickListener(this);

        // In night mode an overlay view is shown and the top frame switches to its night look;
        // otherwise the overlay is removed from layout.
        if (BrowserSettings.isNightModel(mContext)){
            root.findViewById(R.id.night_layer).setVisibility(View.VISIBLE);
            fl_give_top.setNightModel(true);
        }else {
            root.findViewById(R.id.night_layer).setVisibility(View.GONE);
            fl_give_top.setNightModel(false);
        }

        return root;
    }

    @Override
    public void onClick(View v) {
        view = v;
        dismiss();
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();

        if(view != null){

            if (R.id.btn_confer_reward == view.getId()){
                try {
                    // The store URL is built from this app's package name plus an "hl=zh" language
                    // parameter.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + mContext.getPackageName() + "&hl=zh");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    // setClass makes the intent explicit, so BrowserActivity receives the URI as
                    // its data instead of an external handler.
                    intent.setClass(mContext, BrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_SETTING_PINGFEN, "Score");
            }else if(R.id.btn_pick_bone == view.getId()){
                try {
                    Uri uri = Uri.parse("https://social.example/app-page/");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setClass(mContext, BrowserActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_SETTING_PINGFEN, "PickBone");
            }else if (R.id.iv_give_score_finish == view.getId()){
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_SETTING_PINGFEN, "Exit");
                dismiss();
            }
        }
        // Cleared so that a later dismissal does not repeat the action.
        view = null;
    }
}
