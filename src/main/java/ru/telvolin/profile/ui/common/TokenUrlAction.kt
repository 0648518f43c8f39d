/*
 * The last step of an authorised load, run on the executor with the chosen token. A token is
 * turned into an SSO URL and loaded on the main thread with the default headers; a null result
 * posts AccessTokenIsInvalidOrExpired instead.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.SsoUrlBuilder.buildSsoUrl
import ru.telvolin.profile.exceptions.AccessTokenIsInvalidOrExpired
import ru.telvolin.profile.utils.defaultHeaders

class TokenUrlAction(
    private val viewModel: AuthWebViewModel,
    private val url: String
) : (String?) -> Unit {

    override fun invoke(token: String?) {
        val result = token?.let {
            buildSsoUrl(it, url)
        }
        if (result != null) {
            WebViewModel.postLoad(
                LoadUrlAction(
                    urlHeaders = defaultHeaders(),
                    viewModel = viewModel,
                    url = result
                )
            )
        } else {
            viewModel.errorEvents.postValue(WebViewErrorHolder(AccessTokenIsInvalidOrExpired))
        }
    }
}
