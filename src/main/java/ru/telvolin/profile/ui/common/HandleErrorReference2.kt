/*
 * Forwards WebView errors to the fragment's handleError so that they can be passed wherever an
 * error handler function is expected.
 */
package ru.telvolin.profile.ui.common

internal class HandleErrorReference2(
    private val receiver: WebViewWithAuthFragment
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        receiver.handleError(throwable)
    }
}
