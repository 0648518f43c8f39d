/*
 * Bottom-sheet callback that passes the given event's impression to onClosed each time the sheet
 * enters the hidden state; slide updates are ignored.
 */
package ui.event2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetHiddenListener(
    private val onClosed: (Int) -> Unit,
    private val event: ReviewSentSuccessfullyUiEvent,
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(
        bottomSheet: View,
        slideOffset: Float,
    ) {
    }

    override fun onStateChanged(
        bottomSheet: View,
        state: Int,
    ) {
        if (state == 5) {
            onClosed(event.impression) // STATE_HIDDEN
        }
    }
}
