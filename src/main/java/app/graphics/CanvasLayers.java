package app.graphics;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

/** Helper for saving alpha-blended Canvas layers. */
public class CanvasLayers {
    /**
     * Saves an offscreen layer that is blended with the given alpha when it is restored.
     *
     * @param canvas The canvas to draw into
     * @param alpha The alpha to blend the layer with
     * @return the save count of the new layer
     */
    public static int saveLayer(@NonNull Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // Alpha runs from 0 to 255. Pass the returned count to restoreToCount to blend this layer
        // and pop it.
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }
}
