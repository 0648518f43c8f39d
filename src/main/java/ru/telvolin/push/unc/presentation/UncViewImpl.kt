/*
 * Hosts the UNC screen inside a caller's ViewGroup and drives it from the view model's uncState.
 * onSetup stores the navigation listener, reads the landing URL from extras, inflates the
 * container binding, starts observing state and then notifies the view model. Each state runs one
 * action: Loading sets up the skeleton controller, Tokens loads the authorized page, Cancelled
 * attaches the skeleton and requests tokens, and Empty and Failed bind the UNC web view. Both web
 * view controllers report back through the WebViewStateListener callbacks, which tell the pages
 * apart by view id. An HTTP or network error is held in lastError until the UNC page finishes, and
 * then that error's page is loaded instead.
 */
package ru.telvolin.push.unc.presentation

import app.webview.UncWebViewController
import app.webview.WebViewController
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.lifecycle.LifecycleOwner

import ru.dortavo.mtsliveapp.R.id as IdRes
import app.ui.binding3.ContainerBinding

import pushutil.getMobileBaseUrl
import push.test.toHex8

import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.domain.UncError
import ru.telvolin.push.unc.domain.UncState
import ru.telvolin.push.unc.presentation.ui.WebViewStateListener
import ru.telvolin.push.unc.utils.CookieHelper
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.deeplink.UriHelper

/**
 * Класс отвечает за интерпретацию разметки UNC и добавление представления в родительское [ViewGroup].
 * @suppress Internal API
 */
@Keep
class UncViewImpl(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: UncViewModel
) : UncView, WebViewStateListener {

    /**
     * Set in setupUi; a state handler that reads it before onSetup has run would throw, because it
     * is lateinit.
     */
    private lateinit var context: Context
    /**
     * Cleared in onDestroy, after which viewBinding skips its block, so the show methods no longer
     * touch the UI.
     */
    private var binding: ContainerBinding? = null

    /**
     * Both controllers get this instance as their listener, so their page events arrive in the
     * callbacks below.
     */
    private val uncWebViewController = UncWebViewController(this)
    private val skeletonController = WebViewController(this)

    /**
     * Null when extras are null; it is passed as is to loadAuthorizedPage.
     */
    private var landingUrl: String? = null

    /**
     * Set by onHttpError, onNetworkError or the Ready state, and used once when the UNC web view
     * next finishes a page.
     */
    private var lastError: UncError? = null

    private var onNavigationUpListener: Unc.OnNavigationUpListener? = null

    /**
     * Both controllers get this wrapper instead of the caller's listener. It forwards the first
     * navigation-up and then drops the reference, so later calls do nothing until onSetup sets a
     * listener again.
     */
    private val onNavigationUpListenerWrapper = object : Unc.OnNavigationUpListener {
        override fun onNavigationUp() {
            onNavigationUpListener?.onNavigationUp()
            onNavigationUpListener = null
        }
    }

    override fun onCreate() {
        Logging.d("UncView::onCreate")
    }

    override fun onDestroy() {
        binding = null
    }

    override fun onDidFinish(view: View, url: String?) {
        Logging.d("WOWOW UncView::onDidFinish ${(url?.hashCode() ?: 0).toHex8()}, url=$url")
        // Only the UNC web view counts as a page load here; other views only log.
        if (view.id == IdRes.uncWebView) {
            viewModel.onPageLoaded()
            sendAnalytics()
        }
    }

    override fun onHttpError(error: UncError.Http) {
        PushSdk.err(error.description)
        viewModel.saveServiceError()
        lastError = error
    }

    override fun onNetworkError(error: UncError.ResourceError) {
        PushSdk.err(error.description)
        viewModel.saveNetworkError()
        lastError = error
    }

    override fun onPageFinished(view: View, url: String) {
        Logging.d("WOWOW UncView::onPageFinished ${url.hashCode().toHex8()}, $url")
        with(view) {
            when (id) {
                IdRes.webView -> {
                    viewModel.onSkeletonLoaded()
                }
                IdRes.uncWebView -> {
                    // Cleared before the error page loads, so that page's own finish event does
                    // not load the error page again.
                    val error = lastError
                    if (error != null) {
                        lastError = null
                        uncWebViewController.loadInAppUrl(error.errorPageUri)
                        viewModel.onPageLoaded()
                    } else if (url.checkLoginFormUri()) {
                        CookieHelper.printMtsCookies()
                        CookieHelper.printSsoCookies()
                        viewModel.onLoginPageLoaded()
                    }
                }
            }
        }
    }

    override fun onPageStarted(view: View, url: String) {
        Logging.d("WOWOW UncView::onPageStarted ${url.hashCode().toHex8()}, $url")
        // Paired with onPageVisible: a login form first reports started here and then finished
        // once it is visible.
        if (url.checkLoginFormUri()) {
            uncWebViewController.onLoginFormStarted()
        }
    }

    override fun onPageVisible(view: View, url: String) {
        Logging.d("WOWOW UncView::onPageVisible ${url.hashCode().toHex8()}, " +
            "Login Form = ${UriHelper.isLoginFormUri(Uri.parse(url))}")
        if (UriHelper.isLoginFormUri(Uri.parse(url))) {
            uncWebViewController.onLoginFormFinished()
        }
    }

    override fun onRefresh() {
        viewModel.onRefresh()
    }

    override fun onSetup(
        container: ViewGroup,
        extras: Bundle?,
        onNavigationUpListener: Unc.OnNavigationUpListener?
    ) {
        // setupUi must run before observeModelState, because the state handlers read context and
        // binding.
        this.onNavigationUpListener = onNavigationUpListener
        extractData(extras)
        setupUi(container)
        observeModelState()
        viewModel.onSetup()
    }

    override fun onSslError(error: UncError.Ssl) {
        PushSdk.err(error.description)
    }

    /**
     * Returns false for null and otherwise defers to UriHelper on the parsed URI.
     */
    private fun String?.checkLoginFormUri(): Boolean {
        if (this == null) return false

        return UriHelper.isLoginFormUri(Uri.parse(this))
    }

    private fun extractData(extras: Bundle?) {
        landingUrl = extras?.getMobileBaseUrl()
    }

    private fun loadPage(accessToken: String, idToken: String, isRoaming: Boolean) {
        uncWebViewController.loadAuthorizedPage(
            accessToken, idToken, isRoaming, context, landingUrl, onNavigationUpListenerWrapper
        )
    }

    private fun loadSkeleton() {
        skeletonController.setup(context, onNavigationUpListenerWrapper)
    }

    private fun observeModelState() {
        // If onSetup runs again with the same view model, no second observer is added, and the
        // earlier one stays in place.
        if (!viewModel.uncState.hasObservers()) {
            viewModel.uncState.observe(lifecycleOwner) {
                when (it) {
                    UncState.Loading -> loadSkeleton()
                    is UncState.Tokens -> loadPage(it.accessToken, it.idToken, it.isRoaming)
                    UncState.Ready -> {
                        // Because it is stored in lastError, the next UNC page finish also loads
                        // the token error's errorPageUri.
                        lastError = UncError.tokenError()
                        uncWebViewController.showAuthError(context, lastError as UncError.Token,
                            onNavigationUpListenerWrapper)
                    }
                    UncState.Cancelled -> {
                        showSkeleton()
                        // The skeleton is attached before tokens are requested, so it is shown
                        // while the Tokens state is pending.
                        viewModel.provideTokens()
                    }
                    UncState.Empty -> showLoginPage()
                    UncState.Failed -> showPage()
                    UncState.Idle -> { /* No actions. */ }
                }
            }
        }
    }

    private fun sendAnalytics() {
        // Errors are cleared only when the controller reports that it showed an error state for
        // the stored count.
        if (uncWebViewController.showErrorState(viewModel.readErrorCount())) {
            viewModel.clearErrors()
        }
    }

    private fun setupUi(container: ViewGroup) {
        // The container is emptied before inflating with attach set to true, so it then holds only
        // this binding.
        container.removeAllViews()
        context = container.context
        binding = ContainerBinding.inflate(LayoutInflater.from(context), container, true)
    }

    private fun showLoginPage() {
        Logging.d("WOWOW UncViewImpl::showLoginPage")
        viewBinding {
            TransitionManager.beginDelayedTransition(root)
            uncWebViewController.bind(root)
        }
    }

    private fun showPage() {
        Logging.d("WOWOW UncViewImpl::showPage")
        viewBinding {
            TransitionManager.beginDelayedTransition(root)
            uncWebViewController.bind(root)
        }
    }

    private fun showSkeleton() {
        Logging.d("WOWOW UncViewImpl::showSkeleton")
        viewBinding {
            TransitionManager.beginDelayedTransition(root)
            skeletonController.attachTo(root)
        }
    }

    /**
     * Runs the block only while a binding exists.
     */
    private fun viewBinding(op: ContainerBinding.() -> Unit) {
        binding?.op()
    }
}
