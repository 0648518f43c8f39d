/*
 * Handles a modal card's button callback by matching the primary button's current text against
 * localized confirm and cancel strings.
 */
package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
class ButtonClickHandler2(
    private val fragment: ChatImageFragment,
    private val view: ru.telvolin.design.BaseModalCardFragment
) : Function1<String?, Unit> {

    override operator fun invoke(p1: String?) {
        val primaryText = view.getPrimaryButton()?.text
        // Confirm launches SyncLambda, then dismisses; cancel only dismisses; null or other text
        // does nothing, and p1 is ignored.
        when (primaryText) {
            fragment.getString(AppStrings.confirmAction) -> {
                val viewModel = fragment.viewModel
                viewModel.launchWithLifecycle(SyncLambda(viewModel))
                dismissParentModal(fragment)
            }
            fragment.getString(AppStrings.cancelAction) -> {
                dismissParentModal(fragment)
            }
        }
    }
}
