/*
 * Shows a modal sheet after a review is sent and reports the event's impression through a callback
 * when the user closes it. show closes whatever the host is showing, flushes that removal and then
 * opens a modal page built by buildSheet. buildSheet schedules a delayed lookup of the shown sheet
 * on the main thread, which wires both the close icon and the sheet's hidden state to the same
 * callback.
 */
package ui.event2

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import ru.dortavo.mtsliveapp.R.id as IdRes
import app.ui.util.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import feed2.ResourceIdsSeven
import feed2.ScreenHost
import feed2.showModalPage
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment

data class ReviewSentSuccessfullyUiEvent(
    val impression: Int,
) : UiEvent {
    fun show(
        dialogWrapper: ScreenHost,
        onNewReviewSuccessClosed: (Int) -> Unit,
    ) {
        dialogWrapper.close()
        // Its removal is carried out now, so the host no longer finds it showing.
        dialogWrapper.fragmentManager.executePendingTransactions()
        dialogWrapper.showModalPage {
            buildSheet(this, onNewReviewSuccessClosed)
        }
    }

    private fun buildSheet(
        screenHost: ScreenHost,
        onClosed: (Int) -> Unit,
    ): SheetDialogFragment {
        // The sheet shows a close icon and holds a plain Fragment that inflates the layout
        // ResourceIdsSeven.firstId.
        val sheet = SheetDialog.SheetBuilder()
            .withCloseIcon(true)
            .withFragment(
                Fragment(ResourceIdsSeven.firstId),
            )
            .build()

        // The listener is scheduled before the sheet is returned, and so before showModalPage
        // displays it; the posted task runs later on the main looper.
        scheduleSheetListener(screenHost, onClosed)
        return sheet
    }

    private fun scheduleSheetListener(
        screenHost: ScreenHost,
        onClosed: (Int) -> Unit,
    ) {
        Handler(Looper.getMainLooper()).postDelayed({
            attachSheetCallback(screenHost, onClosed)
        }, 100L)
    }

    private fun attachSheetCallback(
        screenHost: ScreenHost,
        onClosed: (Int) -> Unit,
    ) {
        // If no SheetDialogFragment is found under SheetDialog.tag when the posted task runs,
        // neither the close handler nor the hide callback is attached.
        val dialog = screenHost.fragmentManager.findFragmentByTag(SheetDialog.tag)
        if (dialog is SheetDialogFragment) {
            dialog.closeButton.setOnSingleClickListener {
                // The impression is reported before the host is closed.
                onClosed(impression)
                screenHost.close()
            }
            // Without a dialog or a FrameLayout with the bottomSheet id, only the close-icon
            // handler is attached.
            val bottomSheet = dialog.getDialog()?.findViewById<View>(IdRes.bottomSheet) as? FrameLayout
            if (bottomSheet != null) {
                val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.addBottomSheetCallback(BottomSheetHiddenListener(onClosed, this))
            }
        }
    }
}
