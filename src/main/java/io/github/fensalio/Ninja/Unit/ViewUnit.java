/*
 * Reads the display height in pixels from the resources' DisplayMetrics.
 */
package io.github.fensalio.Ninja.Unit;

import android.content.Context;

public class ViewUnit {
    /**
     * The display height in pixels.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
