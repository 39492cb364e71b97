/*
 * FrameLayout that switches only its background between the night_normal and day_normal colours
 * when setNightModel is called. The caller passes the setting's value, because the view never
 * reads it.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.browser.lightnings.R;

/**
 * A FrameLayout that follows the night setting.
 */
public class FoxFrameLayout extends FrameLayout {
    public FoxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNightModel(boolean nightModel) {
        // Replaces any background drawable with a plain colour.
        setBackgroundColor(getResources().getColor(nightModel ? R.color.night_normal : R.color.day_normal));
    }
}
