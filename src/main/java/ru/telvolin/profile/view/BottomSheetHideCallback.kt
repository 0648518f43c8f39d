/*
 * Hides a bottom sheet as soon as a slide event reports an offset under 0.4, and ignores state
 * changes.
 */
package ru.telvolin.profile.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetHideCallback(private val behavior: BottomSheetBehavior<out View>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset < 0.4) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
}
