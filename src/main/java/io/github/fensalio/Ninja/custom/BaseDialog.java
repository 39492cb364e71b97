package io.github.fensalio.Ninja.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog whose content is the subclass's customPanel(), set up in the constructor so that its
 * views exist before show(). onDismissed() runs after each dismissal.
 */
public abstract class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(customPanel());
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
    }

    public BaseDialog(Context context, int theme, int gravity, int width, int height) {
        this(context, theme);
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(width, height);
    }

    /**
     * With atBottom, the panel sits at the bottom of the screen, full width.
     */
    public BaseDialog(Context context, int theme, boolean atBottom) {
        this(context, theme);
        if (atBottom) {
            Window window = getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    protected abstract View customPanel();

    protected void onDismissed() {
    }

    public void setCancelableOnTouchMenuOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
