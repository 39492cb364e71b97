/*
 * ImageButton that switches only its background between the night_normal and day_normal colours
 * when setNightModel is called. The caller passes the setting's value, because the view never
 * reads it.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.browser.lightnings.R;

/**
 * A ImageButton that follows the night setting.
 */
public class FoxImageButton extends ImageButton {
    public FoxImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNightModel(boolean nightModel) {
        // Replaces the button's background drawable with a plain colour; the image itself stays.
        setBackgroundColor(getResources().getColor(nightModel ? R.color.night_normal : R.color.day_normal));
    }
}
