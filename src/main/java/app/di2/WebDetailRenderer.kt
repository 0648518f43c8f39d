/*
 * Drives a WebView screen from a state flow and reports user and page events back as reactions.
 * Each view is attached through a delegate that sets it up once; the web, no-network and loading
 * views also collect the state to toggle visibility or load the state's URL. The WebView client
 * sorts navigations through the link parser, and handleBack lets a back press walk the page
 * history first.
 */
package app.di2

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.deeplink.AppLink
import app.deeplink.LinkParser
import app.deeplink.SupportUrl
import util.setOnSingleClickListener
import platform.Renderer
import navbar.NavBarBinding
import ru.telvolin.design.Button
import ru.telvolin.design.NavBar
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.di2.WebDetailRenderer.Reaction
import app.di2.WebDetailRenderer.State

@SuppressLint("SetJavaScriptEnabled")
class WebDetailRenderer(
    lifecycleOwner: LifecycleOwner,
    view: NavBarBinding,
    title: String?, linkParser: LinkParser<*>
) : Renderer<Reaction, State>(lifecycleOwner, State.Idle), DefaultLifecycleObserver {

    private var toolbar: NavBar by ToolbarTitleBinder(title, this)

    // Each view delegate sets the view up once, when a different view is assigned
    private var webView: WebView by object : ReadWriteProperty<Any?, WebView> {
        private var current: WebView? = null

        // Reading before the first assignment in init throws, so the views are usable only after
        // construction.
        override fun getValue(thisRef: Any?, property: KProperty<*>): WebView =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: WebView) {
            // Assigning the same WebView again is a no-op, so settings, client and state
            // collection are set up once per view.
            if (current != value) {
                current = value
                value.settings.domStorageEnabled = true
                value.settings.javaScriptEnabled = true
                value.webViewClient = WebDetailWebClient(this@WebDetailRenderer, linkParser)

                // The WebView is hidden only in Failed, when the no-network view is shown in its
                // place.
                launchCollect(stateFlow) { state ->
                    value.isVisible = state !is State.Failed
                    // Loading happens only when the state's URL differs from the page shown, so a
                    // state naming the current page does not reload it; e.g. Loading("u") while
                    // webView.url is "u" skips loadUrl, while Failed replaces any page with
                    // about:blank.
                    if (value.url != state.url) {
                        value.loadUrl(state.url)
                    }
                }
            }
        }
    }

    private var noNetworkView: View by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // Visible exactly when the state is Failed, the opposite of the WebView's
                // visibility.
                launchCollect(stateFlow) { state ->
                    value.isVisible = state is State.Failed
                }
            }
        }
    }

    private var refreshButton: Button by object : ReadWriteProperty<Any?, Button> {
        private var current: Button? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): Button =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Button) {
            if (current != value) {
                current = value
                // Each tap is passed to react as RetryClick, which the binder turns into Init.
                value.setOnSingleClickListener(RetryClickListener(this@WebDetailRenderer))
            }
        }
    }

    private var loadingView: View by object : ReadWriteProperty<Any?, View> {
        private var current: View? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): View =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: View) {
            if (current != value) {
                current = value
                // The container is shown only in Loaded; Loading, Idle and Failed hide it.
                launchCollect(stateFlow) { state ->
                    value.isVisible = state is State.Loaded
                }
            }
        }
    }

    /**
     * Each assignment runs its delegate's setup, so every view is configured and collecting before
     * the constructor returns; the no-network view and retry button come from the binding's
     * toolbar.
     */
    init {
        toolbar = view.navBar
        webView = view.webView
        loadingView = view.container
        noNetworkView = view.toolbar.root
        refreshButton = view.toolbar.actionButton
    }

    /**
     * Reports whether the WebView used the back press: with history [A, B] at index 1 it goes back
     * to A and returns true; at index 0 it returns false and BackPressCallback passes the press
     * on.
     */
    fun handleBack(): Boolean {
        val history = webView.copyBackForwardList()
        if (history.currentIndex > 0) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * Every state carries the URL the WebView should show; Idle and Failed use about:blank.
     */
    sealed class State(val url: String) {
        class Loading(url: String) : State(url)

        object Idle : State("about:blank")
        class Loaded(url: String) : State(url)

        object Failed : State("about:blank")
    }

    /**
     * InternalUrl and ExternalUrl carry parsed links, while PageFinished carries the raw URL the
     * WebView reported.
     */
    sealed interface Reaction {
        object RetryClick : Reaction

        object BackPressed : Reaction

        class InternalUrl(val url: AppLink) : Reaction

        class ExternalUrl(val url: AppLink) : Reaction
        class PageFinished(val url: String) : Reaction
    }

    class ToolbarTitleBinder(
        private val title: String?,
        private val renderer: WebDetailRenderer
    ) : ReadWriteProperty<Any?, NavBar> {
        private var current: NavBar? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): NavBar =
            current ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: NavBar) {
            if (current != value) {
                current = value
                value.title = title.orEmpty()
                // The back icon goes through react as BackPressed, not through handleBack.
                value.setOnBackIconClickListener(BackIconListener(renderer))
            }
        }
    }

    class BackIconListener(
        private val renderer: WebDetailRenderer
    ) : () -> Unit {
        override fun invoke() {
            renderer.react(Reaction.BackPressed)
        }
    }

    class WebDetailWebClient(
        private val renderer: WebDetailRenderer,
        private val linkParser: LinkParser<*>
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            renderer.react(Reaction.PageFinished(url))
        }

        /**
         * Returning true cancels the WebView's own navigation. URLs that do not parse to an
         * AppLink load in place, as do support URLs on the mobile host; other support URLs are
         * cancelled and sent as InternalUrl, and any other AppLink is cancelled and sent as
         * ExternalUrl.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            val link = linkParser.parse(url) as? AppLink
            return when (link) {
                is SupportUrl -> {
                    val isOuterUrl = !link.isMobileHost
                    if (isOuterUrl) {
                        renderer.react(Reaction.InternalUrl(link))
                    }
                    isOuterUrl
                }

                null -> false
                else -> {
                    renderer.react(Reaction.ExternalUrl(link))
                    true
                }
            }
        }
    }

    class RetryClickListener(
        private val renderer: WebDetailRenderer
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            renderer.react(Reaction.RetryClick)
        }
    }
}
