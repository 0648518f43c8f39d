/*
 * Handles a modal button click by comparing the modal's secondary button text, not clickedText,
 * with two string resources.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import ru.telvolin.design.Modal
import ru.telvolin.design.dismissParentModal

internal class ButtonTextClickHandler(
    private val fragment: ChatImageFragment,
    private val modal: Modal
) : Function1<String?, Unit> {
    override fun invoke(clickedText: String?) {
        val text = modal.secondaryButton?.text
        // The no-loading text also cancels loading in the view model before dismissing; any other
        // text does nothing.
        if (text == fragment.getString(R.string.chat_image_no_loading)) {
            fragment.viewModel.cancelLoading()
            fragment.dismissParentModal()
        } else if (text == fragment.getString(R.string.wrong_data_entered_button)) {
            fragment.dismissParentModal()
        }
    }
}
