/*
 * Steps a fling frame by frame: moves the zoom view by the scroller's change since the last frame,
 * reposting itself until the scroller finishes.
 */
package ru.dortavo.mtsliveapp.features.documentsviewer

import androidx.core.view.ViewCompat

class FlingRunnable(private val zoomView: ZoomImageView) : Runnable {

    /**
     * Previous scroller position; the first frame's move is measured from it.
     */
    var lastX: Float = 0f
    var lastY: Float = 0f

    override fun run() {
        if (!zoomView.scroller.isFinished && zoomView.scroller.computeScrollOffset()) {
            val newX = zoomView.scroller.currX.toFloat()
            val newY = zoomView.scroller.currY.toFloat()

            val transX = newX - lastX
            val transY = newY - lastY

            zoomView.moveBy(transX, transY)

            lastX = newX
            lastY = newY

            ViewCompat.postOnAnimation(zoomView, this)
        }
    }

}
