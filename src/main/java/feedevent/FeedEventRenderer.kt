/*
 * Hosts a web feed inside a WebView and turns page navigation, JavaScript bridge calls and bus
 * events into Actions for the Renderer. The renderer binds each view with a configuration block
 * that also subscribes it to stateFlow. State drives visibility: the WebView shows in Loading, the
 * progress bar in Link, the no-network view in Idle. URL interception goes through
 * FeedWebViewClient, page callbacks go through JsBridge, and FeedEvents from the EventChannel are
 * handled in configureEvents.
 */
package feedevent

import ru.dortavo.mtsliveapp.R
import app.deeplink.AnnouncementLink
import app.deeplink.AppLink
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LinkParser
import app.deeplink.LoginUrl
import app.deeplink.MainSiteUrl as OperatorUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import platform.Renderer
import app.eventbus.EventBus
import app.eventbus.EventChannel
import app.core.common.DialogHost
import app.cashback.ui.CashbackBinding
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge
import ru.telvolin.design.ModalDialog
import ru.telvolin.design.Snackbars
import reactivecircus.flowbinding.android.view.clicks
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import android.graphics.drawable.Drawable
import feedevent.FeedEventRenderer.Action
import feedevent.FeedEventRenderer.FeedEvent
import feedevent.FeedEventRenderer.ViewState

/**
 * Lint suppression is needed because the WebView block turns JavaScript on.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class FeedEventRenderer(
    view: CashbackBinding,
    lifecycleOwner: LifecycleOwner,
    fragmentManager: FragmentManager,
    javascriptEventName: String,
    linkParser: LinkParser<*>,
    isPayScreen: Boolean,
) :
    Renderer<Action, ViewState>(lifecycleOwner, initialState = ViewState.Idle()),
    DefaultLifecycleObserver,
    EventBus<FeedEvent>,
    DialogHost {

    companion object

    /**
     * Bundles the values a caller needs to build this renderer apart from the JavaScript interface
     * name and link parser.
     */
    data class Dependencies(
        val view: CashbackBinding,
        val lifecycleOwner: LifecycleOwner,
        val fragmentManager: FragmentManager,
        val isPayScreen: Boolean
    )

    /**
     * Read only by updateCanGoBack, where a true value always forces CanGoBack(false).
     */
    private val isPayScreen = isPayScreen
    /**
     * Dialog currently shown, exposed through DialogHost; showPremiumAuthDialog stores it before
     * showing.
     */
    private var dialog: DialogFragment? = null
    /**
     * Backs both sides of EventBus: send pushes into it and configureEvents collects its events
     * flow.
     */
    private val eventChannel = EventChannel<FeedEvent>()

    /**
     * Third-party cookies and DOM storage are enabled for the page; applyPaymentExperiment depends
     * on localStorage working. The bridge is registered under javascriptEventName, so page scripts
     * must use that name.
     */
    private var webView by viewProperty<WebView> { wv ->
        CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true)
        wv.addJavascriptInterface(JsBridge(lifecycleOwner, this, wv), javascriptEventName)
        wv.webViewClient = FeedWebViewClient(wv, this, linkParser)
        wv.settings.domStorageEnabled = true
        wv.settings.javaScriptEnabled = true
        stateFlow.map { it is ViewState.Loading }
            .distinctUntilChanged()
            .collectTo {
                // Visible only in Loading; in Link or Idle the WebView stays hidden.
                wv.isVisible = it
            }
        stateFlow.filterIsInstance<ViewState.Link>()
            .map { it.url }
            .collectTo {
                // History is cleared before each new Link URL loads, so going back cannot return
                // to a previously loaded feed page.
                wv.clearHistory()
                wv.loadUrl(it)
            }
    }
    /**
     * Idle is also the initial state, so this view shows until the first non-Idle state arrives.
     */
    private var noNetworkView by viewProperty<View> { v ->
        stateFlow.map { it is ViewState.Idle }
            .distinctUntilChanged()
            .collectTo {
                v.isVisible = it
            }
    }
    private var refreshButton by viewProperty<View> { v ->
        v.clicks().collectActionTo { Action.Refresh }
    }
    /**
     * In Link state the progress bar shows in place of the hidden WebView.
     */
    private var progressBar by viewProperty<View> { v ->
        stateFlow.map { it is ViewState.Link }
            .distinctUntilChanged()
            .collectTo {
                v.isVisible = it
            }
    }
    /**
     * Idle() defaults isPayScreen to false, so the container starts hidden.
     */
    private var cashbackContainer by viewProperty<View> { v ->
        stateFlow.map { it.isPayScreen }
            .distinctUntilChanged()
            .collectTo {
                v.isVisible = it
            }
    }
    /**
     * The skeleton base colour is set once at bind time. The fragment manager is attached again on
     * every pay-screen state, because no distinctUntilChanged is applied here.
     */
    private var cashbackBadge by viewProperty<MtsCashBackBadge> { badge ->
        val baseColor = ContextCompat.getColor(badge.context, R.color.skeleton_background)
        baseColor.also(badge.skeletonOptions::setBaseColor)
        stateFlow.filter { it.isPayScreen }.collectTo {
            badge.attachFragmentManager(fragmentManager)
        }
    }
    /**
     * Tapping the cross reports that the feed cannot go back.
     */
    private var crossView by viewProperty<View> { v ->
        v.clicks().collectActionTo { Action.CanGoBack(false) }
    }

    init {
        // The observer is registered first, so lifecycle callbacks produce Created and HasUrl
        // actions.
        lifecycleOwner.lifecycle.addObserver(this)

        webView = view.webView
        crossView = view.logo
        progressBar = view.progressBar
        cashbackContainer = view.frame
        cashbackBadge = view.cashbackBadge
        noNetworkView = view.toolbarBinding.root
        refreshButton = view.toolbarBinding.actionButton
        // root supplies the context for the dialog and the host for the snackbar; the anchor view
        // positions that snackbar.
        configureEvents(view.root, fragmentManager, view.viewFeedeventAnchor)
    }


    // inner
    private inner class FeedWebViewClient(
        private val webView: WebView,
        private val renderer: FeedEventRenderer,
        private val linkParser: LinkParser<*>
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // History is cleared after every finished page, then PageFinished is reported.
            webView.clearHistory()
            renderer.react(Action.PageFinished)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Redirects are never parsed; returning false lets the WebView follow them.
            if (request.isRedirect) return false // don't parse redirected urls
            val url = request.url.toString()
            // A parse result that is not an AppLink becomes null and loads in the WebView.
            // Returning true cancels the WebView load because the app handles the link.
            return when (val link = linkParser.parse(url) as? AppLink) {
                is LoginUrl,
                is PaymentUrl,
                is PremiumUrl,
                is PlayStoreLink,
                is CashbackLink,
                is OperatorUrl,
                is SupportUrl,
                is PdfUrl,
                is GiftCardLink,
                is TicketlandUrl,
                is PhoneNumber
                -> {
                    renderer.react(Action.Navigate(link))
                    true
                }

                is BankLink -> {
                    // Bank links are handed on as their string form, not as an AppLink.
                    renderer.react(Action.OpenLink(link.toString()))
                    true
                }

                is AnnouncementLink,
                is FeedLink,
                is UrlLink,
                null // let the WebView load the link itself
                -> false

                else -> false
            }
        }
    }

    /**
     * Methods here are called from page JavaScript through the registered interface, on the
     * WebView's bridge thread, not the main thread. Calls wrapped in lifecycleScope.launch are
     * moved to the main dispatcher and dropped once the lifecycle is destroyed.
     */
    private inner class JsBridge(
        private val lifecycleOwner: LifecycleOwner,
        private val renderer: FeedEventRenderer,
        private val webView: WebView
    ) {

        @JavascriptInterface
        fun provideAnalyticsEvent(data: String) {
            lifecycleOwner.lifecycleScope.launch {
                // Reading webView.url inside the coroutine keeps it on the main thread; a null URL
                // becomes an empty string.
                renderer.react(Action.Analytics(data, webView.url.orEmpty()))
            }
        }

        @JavascriptInterface
        fun goToTicketsLocation() {
            // Unlike the launched calls, this reacts directly on the bridge thread.
            renderer.react(Action.Tickets)
        }

        @JavascriptInterface
        fun goToAfishaLocation() {
            lifecycleOwner.lifecycleScope.launch {
                renderer.react(Action.Afisha)
            }
        }

        @JavascriptInterface
        fun goToShoppingWidgetLocation() {
            renderer.react(Action.ShoppingWidget)
        }

        @JavascriptInterface
        fun goToAnnouncementDetailsLocation() {
            lifecycleOwner.lifecycleScope.launch {
                // Opening announcement details reports the same state as the cross button.
                renderer.react(Action.CanGoBack(false))
            }
        }

        @JavascriptInterface
        fun shareAnnouncement(title: String, url: String) {
            lifecycleOwner.lifecycleScope.launch {
                renderer.react(Action.Share(title = title, url = url))
            }
        }

        @JavascriptInterface
        fun goToLoginLocation() {
            lifecycleOwner.lifecycleScope.launch {
                renderer.react(Action.Close)
            }
        }

        @JavascriptInterface
        fun goToPremiumLocation() {
            lifecycleOwner.lifecycleScope.launch {
                // Premium navigation uses a fixed PremiumUrl instead of one supplied by the page.
                renderer.react(Action.Navigate(PremiumUrl("https://subscription.example")))
            }
        }

        @JavascriptInterface
        fun openUrl(url: String) {
            // Any string the page supplies is passed on unparsed.
            renderer.react(Action.OpenUrl(url))
        }

        @JavascriptInterface
        fun contactUs() {
            renderer.react(Action.ContactUs)
        }
    }


    // event
    private fun configureEvents(root: View, fragmentManager: FragmentManager, anchor: View) {
        // Each FeedEvent maps to exactly one UI operation; the when covers every enum constant.
        events.collectTo { event ->
            when (event) {
                FeedEvent.BackPressed -> {
                    updateCanGoBack()
                }

                FeedEvent.PremiumAuthNeeded -> {
                    root.context.showPremiumAuthDialog(fragmentManager)
                }

                FeedEvent.EnableMtsBank -> {
                    applyPaymentExperiment()
                }

                FeedEvent.NavigateBack -> {
                    goBack()
                }

                FeedEvent.ShowNoBankAppInstalled -> {
                    root.showBankNotInstalledSnackbar(anchor)
                }

                FeedEvent.Reload -> {
                    reload()
                }
            }
        }
    }

    // utils
    private fun applyPaymentExperiment() {
        // Posting runs the script on the WebView's thread. The script parses the stored
        // PAYMENT_EXPERIMENT JSON, overwrites its value field and stores it back. If the key is
        // absent, JSON.parse throws inside the page, and because the result callback ignores its
        // argument, nothing reaches Kotlin.
        with(webView) {
            post {
                evaluateJavascript(
                    "localStorage.setItem('PAYMENT_EXPERIMENT', JSON.stringify(Object.assign(JSON.parse(localStorage.PAYMENT_EXPERIMENT), { value: 'mts' })))"
                ) {
                    // result ignored
                }
            }
        }
    }

    private fun goBack() {
        webView.goBack()
    }

    private fun updateCanGoBack() {
        // Pay screen: always false. Otherwise it follows WebView history, e.g. false right after
        // onPageFinished cleared it.
        react(Action.CanGoBack(isPayScreen.not() && webView.canGoBack()))
    }

    private fun Context.showPremiumAuthDialog(fragmentManager: FragmentManager) {
        // The primary button closes the feed and dismisses the dialog. The secondary button and
        // cancel only dismiss it.
        val dlg = ModalDialog.ConfirmBuilder().run {
            withBackground(null)
            withTitle(getString(R.string.chekbacks_not_setup_title))
            withMessage(getString(R.string.chekbacks_not_setup_message))
            withPrimaryButtonText(getString(R.string.chekbacks_not_setup_btn_done))
            withPrimaryButtonClickListener {
                react(Action.Close)
                dismissDialog()
            }
            withSecondaryButtonText(getString(R.string.chekbacks_not_setup_btn_skip))
            withSecondaryButtonClickListener {
                dismissDialog()
            }
            withCancelAction {
                dismissDialog()
            }
            build()
        }
        // Stored before show so getDialog already returns it while the dialog is displayed.
        setDialog(dlg)
        dlg.show(fragmentManager, ModalDialog.tag)
    }

    private fun reload() {
        // A javascript: URL reloads the current page from inside it instead of reloading the last
        // URL the WebView requested.
        webView.loadUrl("javascript:window.location.reload( true )");
    }

    private fun View.showBankNotInstalledSnackbar(anchor: View) {
        // Built on the receiver view, which is root here; texts are fixed string literals, not
        // resources.
        Snackbars.ErrorBuilder(this).run {
            withTitle("\u041f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u044d\u0442\u043e\u0433\u043e \u0431\u0430\u043d\u043a\u0430 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u043e")
            withMessage("\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0434\u0440\u0443\u0433\u043e\u0439 \u0431\u0430\u043d\u043a \u0438\u043b\u0438 \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u0435 \u0441\u043f\u043e\u0441\u043e\u0431 \u043e\u043f\u043b\u0430\u0442\u044b")
            build().apply {
                // Anchoring places the snackbar relative to the anchor view instead of the bottom
                // of root.
                setAnchorView(anchor)
            }
        }.show()
    }

    override fun getDialog(): DialogFragment? = dialog

    /**
     * Suspends until the channel accepts the event.
     */
    override suspend fun send(event: FeedEvent) = eventChannel.send(event)

    override val events: Flow<FeedEvent>
        get() = eventChannel.events

    override fun onCreate(owner: LifecycleOwner) {
        react(Action.Created)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Reports whether the WebView already holds a page: a null or blank URL gives
        // HasUrl(false).
        react(Action.HasUrl(!webView.url.isNullOrBlank()))
    }

    override fun setDialog(dialog: DialogFragment?) {
        this.dialog = dialog
    }

    /**
     * Every state carries isPayScreen, so cashbackContainer and cashbackBadge react to it
     * whichever subtype is current.
     */
    sealed class ViewState(val isPayScreen: Boolean) {

        class Loading(isPayScreen: Boolean) : ViewState(isPayScreen)

        class Link(
            val url: String,
            isPayScreen: Boolean
        ) : ViewState(isPayScreen)

        /**
         * The no-argument form is the renderer's initial state.
         */
        class Idle(isPayScreen: Boolean = false) : ViewState(isPayScreen)
    }

    /**
     * Inputs passed to react from clicks, lifecycle callbacks, the WebView client and the
     * JavaScript bridge.
     */
    sealed interface Action {

        object Created : Action

        class OpenLink(val url: String) : Action

        class OpenUrl(val url: String) : Action

        class HasUrl(val hasUrl: Boolean) : Action

        class CanGoBack(val canGoBack: Boolean) : Action

        object Refresh : Action

        object PageFinished : Action

        object Close : Action

        object Afisha : Action

        object ShoppingWidget : Action

        object Tickets : Action

        class Share(val title: String, val url: String) : Action

        object ContactUs : Action

        /**
         * Carries an already parsed AppLink, unlike OpenLink and OpenUrl, which carry raw strings.
         */
        class Navigate(val url: AppLink) : Action

        class Analytics(
            val data: String,
            val url: String,
        ) : Action
    }

    /**
     * Events received through EventBus; configureEvents handles each constant.
     */
    enum class FeedEvent {
        BackPressed,
        PremiumAuthNeeded,
        EnableMtsBank,
        Reload,
        NavigateBack,
        ShowNoBankAppInstalled,
    }
}

// The dialog's background step; ModalBuilder holds the background as a property.
private fun ModalDialog.ModalBuilder.withBackground(background: Drawable?) = apply { this.background = background }
