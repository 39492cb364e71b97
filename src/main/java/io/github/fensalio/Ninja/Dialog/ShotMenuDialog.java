/*
 * Screenshot menu with save, full-screen save, repaint and cancel rows, all styled for the current
 * night mode. The constructor casts the context to OnMenuClickListener, so creating it from a
 * context that does not implement that interface throws ClassCastException. A row click dismisses
 * the dialog and stores the row. onDismissed passes the row's view id to the listener, including
 * for cancel.
 */
package io.github.fensalio.Ninja.Dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.View.FoxLinearLayout;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.custom.BaseDialog;

public class ShotMenuDialog extends BaseDialog implements View.OnClickListener {
    private View mView = null;
    private OnMenuClickListener menuClickListener;

    public ShotMenuDialog(Context context, int theme) {
        super(context, android.R.style.Theme_Light_NoTitleBar, true);
        // The listener is the host context itself, held for the dialog's lifetime.
        menuClickListener = (OnMenuClickListener) context;
    }

    @Override
    protected View customPanel() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        boolean nightModel = BrowserSettings.isNightModel(mContext);
        FoxLinearLayout root = (FoxLinearLayout) inflater.inflate(R.layout.menu_shot, null);
        root.setNightModel(nightModel);
        FoxLinearLayout shot_save = (FoxLinearLayout) root.findViewById(R.id.shot_save);
        shot_save.setNightModel(nightModel);
        shot_save.setOnClickListener(this);
        FoxLinearLayout shot_full_screen_save = (FoxLinearLayout) root.findViewById(R.id.shot_full_screen_save);
        shot_full_screen_save.setNightModel(nightModel);
        shot_full_screen_save.setOnClickListener(this);

        FoxLinearLayout shot_repaint = (FoxLinearLayout) root.findViewById(R.id.shot_repaint);
        shot_repaint.setNightModel(nightModel);
        shot_repaint.setOnClickListener(this);

        FoxLinearLayout shot_cancel = (FoxLinearLayout) root.findViewById(R.id.shot_cancel);
        shot_cancel.setNightModel(nightModel);
        shot_cancel.setOnClickListener(this);


        FoxTextView tv_shot_save = (FoxTextView) root.findViewById(R.id.tv_shot_save);
        FoxTextView tv_shot_full_screen_save = (FoxTextView) root.findViewById(R.id.tv_shot_full_screen_save);
        FoxTextView tv_shot_repaint = (FoxTextView) root.findViewById(R.id.tv_shot_repaint);
        FoxTextView tv_shot_cancel = (FoxTextView) root.findViewById(R.id.tv_shot_cancel);

        tv_shot_save.setNightModel(nightModel);
        tv_shot_full_screen_save.setNightModel(nightModel);
        tv_shot_repaint.setNightModel(nightModel);
        tv_shot_cancel.setNightModel(nightModel);

        return root;
    }

    @Override
    public void onClick(View v) {

        dismiss();
        // mView is set after dismiss(), so the click reaches the listener only if onDismissed runs
        // after this method returns.
        mView = v;
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();

        // mView is null when the dialog closes without a row click, so the listener hears only
        // real selections. It is then reset so the same id is not sent twice.
        if (mView != null) {
            menuClickListener.OnMenuClick(mView.getId());
            mView = null;
        }
    }

    /**
     * Implemented by the hosting context. itemId is the clicked row's view id, for example
     * R.id.shot_save or R.id.shot_cancel.
     */
    public interface OnMenuClickListener {
        void OnMenuClick(int itemId);
    }

}
