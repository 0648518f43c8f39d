/*
 * Runs when timeoutTimer fires and posts WebViewTimeoutExceeded to the observers of errorEvents.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.exceptions.WebViewTimeoutExceeded

class TimeoutAction(private val viewModel: WebViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.errorEvents.postValue(WebViewErrorHolder(WebViewTimeoutExceeded))
    }
}
