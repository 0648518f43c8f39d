/*
 * Toolbar back action: steps the held web view back through its history when it can; with no
 * history or no web view it closes the fragment.
 */
package ru.telvolin.profile.ui.profile

internal class BackPressHandler(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        if (fragment.viewModel.webViewHolder.value?.canGoBack() == true) {
            fragment.viewModel.webViewHolder.value?.goBack()
        } else {
            fragment.onClose()
        }
    }
}
