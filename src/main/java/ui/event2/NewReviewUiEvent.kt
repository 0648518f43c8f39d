/*
 * Opens a bottom sheet that hosts ReviewFragment for the given review, then configures the sheet
 * later so that closing it reports the review text. showReviewSheet passes a builder to
 * showModalPage, and building the sheet also posts a delayed setup task to the main looper. That
 * task finds the sheet by SheetDialog.TAG and makes its close button report the text and dismiss
 * the sheet. It also gives the sheet's behaviour a peek height and a ReviewSheetCallback, which
 * reports the text when the sheet is hidden.
 */
package ui.event2

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.content.ReviewContent
import ru.dortavo.mtsliveapp.R.id as IdRes
import app.ui.util.setOnSingleClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import contentrating2.ReviewFragment
import feed2.ResourceIdsFive
import feed2.ScreenHost
import feed2.showModalPage
import ru.telvolin.design.SheetDialog
import ru.telvolin.design.SheetDialogFragment
import ru.telvolin.design.dismissBottomSheet

data class NewReviewUiEvent(
    val reviewContent: ReviewContent.Review
) : UiEvent {

    fun showReviewSheet(dialogWrapper: ScreenHost, resources: Resources, requestKey: String, bundleKey: String, onNewReviewClosed: (String) -> Unit) {
        dialogWrapper.showModalPage {
            buildShareReviewSheet(
                this@NewReviewUiEvent,
                requestKey,
                bundleKey,
                resources,
                onNewReviewClosed,
                this
            )
        }
    }

    private fun buildShareReviewSheet(
        event: NewReviewUiEvent,
        requestKey: String,
        bundleKey: String,
        resources: Resources,
        onNewReviewClosed: (String) -> Unit,
        screen: ScreenHost
    ): SheetDialogFragment {
        return SheetDialog.SheetBuilder()
            .withTitle("Поделитесь впечатлениями")
            .withCloseIcon(true)
            .withFragment(ReviewFragment(event.reviewContent, requestKey, bundleKey))
            .withMultiState(true)
            .build()
            .also {
                // The setup is scheduled as soon as the sheet object is built, so the 100 ms delay
                // counts from build time, not from the moment the sheet is shown.
                scheduleBottomSheetSetup(screen, resources, onNewReviewClosed)
            }
    }

    // The sheet is looked up after a short delay, once it has been added to the fragment manager.
    private fun scheduleBottomSheetSetup(screen: ScreenHost, resources: Resources, onNewReviewClosed: (String) -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ configureBottomSheet(screen, onNewReviewClosed, this, resources) }, 100)
    }

    /**
     * Each step here is skipped silently if its target is missing. This happens when no fragment
     * has SheetDialog.TAG, when the fragment is not a SheetDialogFragment, or when its dialog has
     * no design_bottom_sheet FrameLayout.
     */
    private fun configureBottomSheet(screen: ScreenHost, onNewReviewClosed: (String) -> Unit, event: NewReviewUiEvent, resources: Resources) {
        (screen.parentFragmentManager.findFragmentByTag(SheetDialog.TAG) as? SheetDialogFragment)
            ?.also { sheet ->
                sheet.closeButton.setOnSingleClickListener {
                    sendReviewAndDismiss(onNewReviewClosed, event, sheet)
                }
                (sheet.dialog?.findViewById<View>(IdRes.design_bottom_sheet) as? FrameLayout)
                    ?.also { view ->
                        BottomSheetBehavior.from(view).also { behavior ->
                            behavior.setPeekHeight(resources.getDimensionPixelOffset(ResourceIdsFive.dimen_5dp))
                            behavior.addBottomSheetCallback(ReviewSheetCallback(onNewReviewClosed, event))
                        }
                    }
            }
    }

    private fun sendReviewAndDismiss(onNewReviewClosed: (String) -> Unit, event: NewReviewUiEvent, sheet: SheetDialogFragment) {
        // The reported string is the text held by the event's reviewContent, read when the close
        // button is tapped.
        onNewReviewClosed.invoke(event.reviewContent.text)
        sheet.dismissBottomSheet()
    }

    class ReviewSheetCallback(
        private val onNewReviewClosed: (String) -> Unit,
        private val event: NewReviewUiEvent
    ) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only the hidden state triggers the report. Other state changes and slide updates do
            // nothing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                onNewReviewClosed.invoke(event.reviewContent.text)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }
}
