/*
 * Passes any Throwable it receives straight to the fragment's onError handler.
 */
package ru.telvolin.profile.ui.common

internal class OnErrorAdapter(private val fragment: WebViewFragment<*>) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        fragment.onError(error)
    }
}
