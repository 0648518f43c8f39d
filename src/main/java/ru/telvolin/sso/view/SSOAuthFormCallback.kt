/*
 * Routes auth form outcomes back to the owning SSOAuthForm. Successes go straight to the form.
 * Errors are logged, then published as a login error event, then passed to the form's listener, in
 * that order.
 */
package ru.telvolin.sso.view

import ru.telvolin.sso.data.AuthFormException
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventLoginError
import ru.telvolin.sso.network.AuthFormCallback

class SSOAuthFormCallback(
    val authForm: SSOAuthForm
) : AuthFormCallback {
    override fun onSuccess(result: ValidatorResult.Success) {
        authForm.handleValidatorSuccessResult(result)
    }

    override fun onAuthError(e: Exception) {
        authForm.injector.logger?.log(SSOLog.Error("login error", SSOLogCategory.WEBVIEW, e))

        // The event's referer is filled only for an AuthFormException, and its state is null when
        // the form has no settings.
        authForm.injector.eventPublisher.onNewEvent(
            EventLoginError(
                details = "login error: ${e.message}",
                referer = (e as? AuthFormException)?.failingUrl,
                state = authForm.settings?.state,
                category = SSOLogCategory.WEBVIEW
            )
        )

        authForm.listener?.onAuthError(e)
    }
}
