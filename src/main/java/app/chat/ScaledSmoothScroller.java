/*
 * Smooth scroller aimed at position 0 that snaps items to the start. Speed is scaled by dividing
 * the base time per pixel by speedFactor, so a factor of 2 halves the time per pixel.
 */
package app.chat;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class ScaledSmoothScroller  extends LinearSmoothScroller {
    public final float speedFactor;

    public ScaledSmoothScroller(float f, Context context) {
        super(context);

        this.speedFactor = f;
        setTargetPosition(0);
    }

    @Override
    public final int getVerticalSnapPreference() {
        // -1 is LinearSmoothScroller.SNAP_TO_START.
        return -1;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) / speedFactor;
    }
}
