/*
 * Applies pinch gestures to the zoom view's matrix: each step scales about the focus point,
 * zooming in stops above 10x, and a gesture ending below 1x snaps back to 1x.
 */
package ru.dortavo.mtsliveapp.features.documentsviewer

import android.graphics.Matrix
import android.view.ScaleGestureDetector

/**
 * Класс для обработки увеличения изображения пальцами
 */
class ZoomScaleListener(private val zoomView: ZoomImageView) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // Skips factors that would put NaN or infinity into the matrix.
        if (detector.scaleFactor.isNaN() || detector.scaleFactor.isInfinite()) return false

        zoomView.matrix.getValues(zoomView.matrixValues)
        // Above 10x only zoom-out passes: at 10.5, factor 1.1 is rejected, 0.9 applied.
        if (zoomView.matrixValues[Matrix.MSCALE_X] > 10f
            && detector.scaleFactor > 1 ) {
            return false
        }

        // установка текущего скейла
        zoomView.matrix.getValues(zoomView.matrixValues)
        zoomView.currentScale = zoomView.matrixValues[Matrix.MSCALE_X]

        zoomView.scaleBy(detector.scaleFactor, detector.focusX, detector.focusY)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)

        // установка текущего скейла
        zoomView.matrix.getValues(zoomView.matrixValues)
        zoomView.currentScale = zoomView.matrixValues[Matrix.MSCALE_X]

        zoomView.matrix.getValues(zoomView.matrixValues)
        // Checked only when the gesture ends, so the scale may dip under 1 while pinching.
        if (zoomView.matrixValues[Matrix.MSCALE_X] < 1) {
            zoomView.scaleTo(1f, detector.focusX, detector.focusY)
        }
    }

}
