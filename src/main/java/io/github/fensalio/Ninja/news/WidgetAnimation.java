package io.github.fensalio.Ninja.news;

import android.os.Handler;
import android.view.View;

public class WidgetAnimation {
    /**
     * Fades the view out over durationMs, sets it GONE, then sends what to the handler.
     */
    public static void dismiss(final View view, final Handler handler, final int what, long durationMs) {
        view.animate().alpha(0f).setDuration(durationMs).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                handler.sendEmptyMessage(what);
            }
        });
    }
}
