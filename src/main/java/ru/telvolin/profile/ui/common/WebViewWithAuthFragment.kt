/*
 * Adds one automatic retry for an expired access token to the WebView fragment. URL handling is a
 * chain where ExternalSchemeHandler comes first and AccessTokenErrorHandler follows. That handler
 * and the client both report errors to handleError. The first AccessTokenIsInvalidOrExpired
 * reloads preparedUrl in the background and logs a metric, while later ones and all other errors
 * go to onError.
 */
package ru.telvolin.profile.ui.common

import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.exceptions.AccessTokenIsInvalidOrExpired
import ru.telvolin.profile.ui.common.urlhandlers.AccessTokenErrorHandler
import ru.telvolin.profile.ui.common.urlhandlers.BaseUrlHandler
import ru.telvolin.profile.ui.common.urlhandlers.ExternalSchemeHandler
import ru.telvolin.profile.ui.profile.ProfileMetrica

/**
 * WebView-фрагмент, который при истекшем токене доступа один раз повторяет загрузку страницы.
 */
internal abstract class WebViewWithAuthFragment : WebViewFragment<AuthWebViewModel>() {

    override val viewModel: AuthWebViewModel by lazy {
        AuthViewModelLazy(this, AuthViewModelFactory(this))()
    }

    private val authMetricHelper: ProfileMetrica by lazy {
        ProfileMetrica(ProfileSdk.getMetricaReporter())
    }

    /**
     * This is set after the first token-triggered reload and never reset here, so the retry
     * happens once per fragment instance.
     */
    private var isAccessTokenWasRefreshed = false

    override fun createWebViewClient(): WebViewClient {
        val clientPlugin = createWebViewPlugin()
        val urlHandler: BaseUrlHandler = ExternalSchemeHandler()
        urlHandler.next = AccessTokenErrorHandler(WebViewMetrics(ProfileSdk.getMetricaReporter()), ::handleError)
        return ProfileWebViewClient(clientPlugin, ::handleError, urlHandler)
    }

    fun handleError(throwable: Throwable) {
        if (throwable is AccessTokenIsInvalidOrExpired && !isAccessTokenWasRefreshed) {
            viewModel.loadUrlInBackground(preparedUrl)
            authMetricHelper.logRequestAccessToken(preparedUrl, false, "webview_refresh_access_token")
            isAccessTokenWasRefreshed = true
        } else {
            onError(throwable)
        }
    }
}
