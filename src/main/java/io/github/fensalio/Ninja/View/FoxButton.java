/*
 * Button that switches its background and text colours between the night and day resources when
 * setNightModel is called. It does not read the night setting itself, so the caller has to pass
 * the current value.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.browser.lightnings.R;

/**
 * A Button that follows the night setting.
 */
public class FoxButton extends Button {
    public FoxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNightModel(boolean nightModel) {
        // true selects night_normal and night_text, false selects day_normal and day_text.
        setBackgroundColor(getResources().getColor(nightModel ? R.color.night_normal : R.color.day_normal));
        setTextColor(getResources().getColor(nightModel ? R.color.night_text : R.color.day_text));
    }
}
