package app.dialog

import android.view.GestureDetector
import android.view.MotionEvent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.abs

/**
 * Gestures on the cashback page (AuthWebFragment): a fast downward fling while the sheet may be
 * dragged hides it; every other gesture goes to the page.
 */
internal class GestureListener(
    private val dialog: BottomSheetDialog,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val behavior = dialog.behavior
        if (behavior.isDraggable && velocityY > MIN_FLING_VELOCITY && velocityY > abs(velocityX)) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            return true
        }
        return false
    }

    private companion object {
        const val MIN_FLING_VELOCITY = 2500f
    }
}
