/*
 * Dismisses the owning dialog through hide() when the sheet reaches the hidden or collapsed state,
 * and ignores slide progress.
 */
package ru.telvolin.sso.view.bottomdialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetHideCallback(private val dialog: BaseBottomDialog) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, rate: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Collapsed counts as closed because BaseBottomDialog sets the peek height to 0, so a
        // collapsed sheet is not visible.
        if (newState == BottomSheetBehavior.STATE_HIDDEN ||
            newState == BottomSheetBehavior.STATE_COLLAPSED
        ) {
            dialog.hide()
        }
    }
}
