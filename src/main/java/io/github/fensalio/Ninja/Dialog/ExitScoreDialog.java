/*
 * Asks for confirmation before leaving the browser. The exit button can also turn off future
 * prompts and clear history. customPanel inflates the layout, applies night mode and wires the two
 * buttons. A click stores the view and dismisses, and onDismissed acts on it. On exit it saves the
 * "show_exit_dialog" preference, may delete all history, logs events, and finishes the host.
 * mContext is cast to BrowserActivity on that path, so the dialog must be created with that
 * activity.
 */
package io.github.fensalio.Ninja.Dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.View.FoxButton;
import io.github.fensalio.Ninja.View.FoxLinearLayout;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.custom.BaseDialog;
import io.github.fensalio.Ninja.util.CustomEventCommit;

public class ExitScoreDialog extends BaseDialog implements View.OnClickListener{

    /**
     * This field is static, so all instances share it. It is assigned in customPanel, which must
     * run before onDismissed uses it.
     */
    private static SharedPreferences sp;

    private FoxButton btn_exit;
    private FoxButton btn_cancel;
    private CheckBox check_no_tips;
    private CheckBox clear_history_record;
    private FoxLinearLayout exit_dialog;
    private FoxTextView exit_title;
    private FoxTextView exit_clear_history;
    private FoxTextView exit_noshow;

    private View view;

    public ExitScoreDialog(Context context, int theme) {
        // Centred and sized to its content.
        super(context, android.R.style.Theme_Light_NoTitleBar, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the menu area do not close the dialog.
        setCancelableOnTouchMenuOutside(false);
    }

    @Override
    protected View customPanel() {

        boolean night = BrowserSettings.isNightModel(mContext);
        sp = PreferenceManager.getDefaultSharedPreferences(mContext);

        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.exit_dialog, null);

        exit_dialog         = (FoxLinearLayout) root.findViewById(R.id.exit_dialog);
        clear_history_record= (CheckBox) root.findViewById(R.id.clear_history_record);
        check_no_tips       = (CheckBox) root.findViewById(R.id.check_no_tips);
        exit_title          = (FoxTextView) root.findViewById(R.id.exit_title);
        exit_clear_history  = (FoxTextView) root.findViewById(R.id.exit_clear_history);
        exit_noshow         = (FoxTextView) root.findViewById(R.id.exit_noshow);
        btn_exit            = (FoxButton) root.findViewById(R.id.btn_exit);
        btn_cancel          = (FoxButton) root.findViewById(R.id.btn_cancel);

        exit_dialog.setNightModel(night);
        exit_title.setNightModel(night);
        exit_clear_history.setNightModel(night);
        exit_noshow.setNightModel(night);
        btn_exit.setNightModel(night);
        btn_cancel.setNightModel(night);
        btn_exit.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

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

        if (view != null) {

            if (R.id.btn_cancel == view.getId()) {
                // Cancel only logs an event; the preference and history stay unchanged.
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_EXIT, "Cancel");
            }else if (R.id.btn_exit == view.getId()){

                // The value stored is the inverse of the checkbox, so ticking "no tips" stores
                // false. commit() writes synchronously before the activity finishes.
                sp.edit().putBoolean("show_exit_dialog", !check_no_tips.isChecked()).commit();

                if (check_no_tips.isChecked()){
                    CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_EXIT, "No Show");
                }

                ExitScoreDialog.this.dismiss();

                // History is deleted before finish(), while the activity is still alive.
                if (clear_history_record.isChecked()) {
                    ((BrowserActivity) mContext).deleteAllHistory();
                    CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_EXIT, "Clear History Record");
                }
                // "Exit" is logged on every exit click, after the optional "No Show" and "Clear
                // History Record" events.
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_EXIT, "Exit");
                ((BrowserActivity) mContext).finish();
            }
        }
        // Cleared so that a later dismissal does not repeat the action.
        view = null;
    }
}
