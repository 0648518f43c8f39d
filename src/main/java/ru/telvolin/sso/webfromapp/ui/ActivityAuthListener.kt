/*
 * Routes sign-in form results to the activity: a success selects the returned account in the view
 * model, and an error ends the flow.
 */
package ru.telvolin.sso.webfromapp.ui

import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.network.AuthFormListener

internal class ActivityAuthListener(private val activity: SSOWebViaAppActivity) : AuthFormListener {
    override fun onAuthSuccess(result: AuthResult) {
        activity.viewModel.selectAccount(result.account)
    }

    override fun onAuthError(e: Exception) {
        activity.finishFlow()
    }
}
