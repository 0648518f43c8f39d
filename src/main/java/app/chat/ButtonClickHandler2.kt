package app.chat

import ru.dortavo.mtsliveapp.R.string as AppStrings
class ButtonClickHandler2(
    private val fragment: ChatImageFragment,
    private val view: ru.telvolin.design.j1_2
) : Function1<String?, Unit> {

    /**
     * p1 is ignored. The branch is chosen by the primary button's localized text, so null or other
     * text does nothing.
     */
    override operator fun invoke(p1: String?) {
        val primaryText = view.I()?.text
        when (primaryText) {
            fragment.getString(AppStrings.confirmAction) -> {
                val viewModel = fragment.viewModel.value as ChatMediaViewModel
                viewModel.launchWithLifecycle(SyncLambda(viewModel, null))
                ru.telvolin.design.k_2.a(fragment)
            }
            fragment.getString(AppStrings.cancelAction) -> {
                ru.telvolin.design.k_2.a(fragment)
            }
        }
    }
}
