/*
 * Maps view-state events to fragment UI: a snackbar, finishing a file download, or error info. A
 * null value or any other type is ignored.
 */
package ru.telvolin.profile.ui.common

internal class ViewStateDispatcher(private val fragment: WebViewFragment<*>) : (ProfileBase?) -> Unit {

    override fun invoke(value: ProfileBase?) {
        when (value) {
            is ProfileSingleton -> fragment.showSnackbar()
            is FinishFileDownload -> {
                fragment.handleFinishFileDownload(value.uri, value.fileName)
            }
            is DefaultRoot -> fragment.showErrorInfo()
        }
    }
}
