/*
 * Receives the identity-token result for one URL: with a token it loads the URL with id_token
 * appended, and without one it falls back to the access-token path.
 */
package ru.telvolin.profile.ui.profile

import android.net.Uri
import ru.telvolin.profile.ui.common.LoadUrlAction
import ru.telvolin.profile.ui.common.TokenUrlAction
import ru.telvolin.profile.ui.common.WebViewModel.Companion.postLoad
import ru.telvolin.profile.utils.defaultHeaders

internal class TokenLoadCallback(private val viewModel: ProfileAuthViewModel, private val url: String) : (String?) -> Unit {

    override fun invoke(token: String?) {
        if (token == null) {
            viewModel.runWithAccessToken(TokenUrlAction(viewModel, url))
        } else {
            // Posted with default headers; for example page?x=1 with token t becomes
            // page?x=1&id_token=t, the token encoded by Uri.Builder.
            postLoad(
                LoadUrlAction(
                    defaultHeaders(),
                    viewModel,
                    Uri.parse(url).buildUpon().appendQueryParameter("id_token", token).build().toString()
                )
            )
        }
    }
}
