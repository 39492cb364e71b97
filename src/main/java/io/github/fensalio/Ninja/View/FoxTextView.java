/*
 * TextView that switches both its background and its text colour between the night and day
 * resources when setNightModel is called. The caller passes the setting's value, because the view
 * never reads it.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.browser.lightnings.R;

/**
 * A TextView that follows the night setting.
 */
public class FoxTextView extends TextView {
    public FoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNightModel(boolean nightModel) {
        setBackgroundColor(getResources().getColor(nightModel ? R.color.night_normal : R.color.day_normal));
        // The text colour is set together with the background so that the text stays readable on
        // either one.
        setTextColor(getResources().getColor(nightModel ? R.color.night_text : R.color.day_text));
    }
}
