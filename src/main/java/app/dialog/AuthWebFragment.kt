/*
 * Hosts an authenticated web page inside a bottom-sheet dialog and bridges it to native features.
 * The usual path is onCreate, then createView and applyAuthorization, then loadWebPage. That path
 * gets a token from the shared AuthorizationViewModel, writes it as a cookie, loads the URL built
 * by EcoModuleConfig and starts a load timeout. The page talks back through the
 * AndroidSDKInterface callbacks and the WebViewClient overrides. Native code sends events to the
 * page through dispatchWebEvent: tokens, contacts, back presses, deep links and roaming. Shared
 * state such as isLoading, dragState and residence_actual links page callbacks to touch, back-key
 * and timeout handling.
 */
package app.dialog

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.view.GestureDetector
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.fragment.app.FragmentManager as H_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.analytics3.CashbackEvent
import app.cashback.core.AuthorizationHolder
import app.cashback.core.CallbackHolder
import app.cashback.core.DialogLauncher
import app.cashback.core.EcoModuleConfig
import app.cashback.core.LogoutHandler
import app.cashback.core.WebEventBus
import app.logging3.Logger
import app.viewmodels.AuthorizationViewModel
import app.viewmodels.FragmentClassViewModel
import app.viewmodels.TnpsTimerViewModel
import app.webbridge.WebEventType
import app.webbridge.postWebEvent as dispatchWebEvent
import app.webbridge.hide
import app.webbridge.hideKeyboard
import app.webbridge.isVisible
import app.webbridge.show
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import jsbridge.AndroidSdkInterface
import ru.dortavo.mtsliveapp.R.layout as DialogStyles
import ru.dortavo.mtsliveapp.R.id as Ids
import ru.dortavo.mtsliveapp.R.string as StringIds
import ru.dortavo.mtsliveapp.R.style as Styles
import ru.telvolin.cashback_sdk.ui.ShimmerLayout
import ui.dialog.BaseBottomDialog2

/**
 * Bottom-sheet fragment whose lifecycle overrides set the sheet up and tear it down. The
 * prepare/getHostManager and getWebView/clearViews overrides hand state to the base dialog.
 */
internal class AuthWebFragment : BaseBottomDialog2(DialogStyles.fragmentLayout) {

    private var contentLayout: FrameLayout? = null
    private var webView: WebView? = null
    private lateinit var shimmerView: View
    private var topBar: FrameLayout? = null
    private var bottomBar: FrameLayout? = null
    private var shimmerLayout: ShimmerLayout? = null
    lateinit var fragmentContext: Context
    private val uiHandler: Handler = Handler(Looper.getMainLooper())
    private lateinit var dragView: View
    /**
     * Last state the page reported through the JS interface. A value of 0 lets the sheet be
     * dragged on ACTION_DOWN, and any other value blocks dragging until the finger lifts.
     */
    private var dragState = 0
    /**
     * Set to true only by the JS interface callback and reset in onCreate. While it is true and
     * the retry toolbar is hidden, the back key goes to the page instead of closing the dialog.
     */
    private var residence_actual = false
    private lateinit var gestureDetector: GestureDetectorCompat
    private lateinit var gestureListener: GestureDetector.SimpleOnGestureListener
    private var authorizationViewModel: AuthorizationViewModel? = null
    var baseUrl: String = ""
    private var jsHost: H_2? = null
    /**
     * Cleared by onPageFinished and set again by startLoadTimeout. The timeout runnable checks
     * this flag instead of being cancelled when a page finishes.
     */
    private var isLoading = true
    private var routeString: String? = null
    private var showGift = false


    /**
     * Handed to the JS interface. An error callback registered on CallbackHolder takes priority,
     * because invoke() returns non-null Unit. The permission dialog appears only when no such
     * callback is set.
     */
    private val closeCallback: () -> Unit = {
        CallbackHolder.errorCallback?.invoke() ?: run { this.showPermissionDialog() }
    }


    /**
     * Posted by startLoadTimeout and removed in onDestroyView, so it cannot run against a
     * destroyed web view.
     */
    private val loadTimeoutRunnable = Runnable { onLoadTimeout() }


    /**
     * Scoped to the activity, so the timer state survives this dialog and is shared with anything
     * else that uses the same activity provider.
     */
    private val sdkViewModel: TnpsTimerViewModel by lazy {
        ViewModelProvider(
            requireActivity(), TnpsTimerViewModel.Factory(requireContext())
        )[TnpsTimerViewModel::class.java]
    }
    /**
     * Activity-scoped view model whose fragmentClass emissions make observeViewModels write the
     * cookies again.
     */
    private val loginStateViewModel: FragmentClassViewModel by lazy {
        ViewModelProvider(
            requireActivity(), FragmentClassViewModel.Factory()
        )[FragmentClassViewModel::class.java]
    }
    /**
     * URL built in loadWebPage. setCookies uses it as the cookie target, so it must be assigned
     * before setCookies runs.
     */
    private var currentUrl: String? = null
    /**
     * Restored from the "lastUrl" entry written by onSaveInstanceState. When present, createView
     * reloads it directly and skips authorization.
     */
    private var initialUrl: String? = null
    /**
     * Registered in onCreate and read in configureWebView, so onCreate must have run before
     * createView.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Stores the fragment manager that configureWebView passes to the JS interface. If this was
     * not called before the view is built, no interface is attached.
     */
    override fun prepare(host: H_2) {
        this.jsHost = host
    }

    override fun createView(view: View, savedInstanceState: Bundle?) {
        fragmentContext = requireContext()

        contentLayout = view.findViewById(Ids.contentLayout)
        webView = view.findViewById(Ids.webView)
        webView?.setBackgroundColor(ContextCompat.getColor(fragmentContext, android.R.color.transparent))
        topBar = view.findViewById(Ids.topBar)
        bottomBar = view.findViewById(Ids.bottomBar)
        shimmerLayout = view.findViewById(Ids.shimmerLayout)
        shimmerView = view.findViewById(Ids.shimmerView)
        dragView = view.findViewById(Ids.dragView)

        // Settings and the JS bridge must be in place before any loadUrl below, or the first page
        // would load without them.
        configureWebView()

        // Copied to a local so the null check and the load use the same value.
        val currentInitialUrl = initialUrl
        if (currentInitialUrl != null) {
            // Use the saved initial URL
            webView?.loadUrl(currentInitialUrl)
        } else {
            // Otherwise authorize first
            applyAuthorization(AuthorizationHolder.getAuthorizationViewModel())
        }

        // Both retry buttons restart the whole flow with the holder's current view model instead
        // of simply reloading the page.
        topBar?.findViewById<TextView>(Ids.topBarRetryButton)
            ?.setOnClickListener { applyAuthorization(AuthorizationHolder.getAuthorizationViewModel()) }
        bottomBar?.findViewById<TextView>(Ids.bottomBarRetryButton)
            ?.setOnClickListener { applyAuthorization(AuthorizationHolder.getAuthorizationViewModel()) }

        // Assigned on a shared object, so the most recently created view replaces any earlier
        // handler. Strings arriving later are sent to this page as ROUTE_DEEPLINK events.
        DialogLauncher.stringCallback = { callback ->
            dispatchWebEvent(
                webView, WebEventType.ROUTE_DEEPLINK, callback
            )
        }

    }

    /**
     * Resets the UI to the shimmer state and then takes one of two paths. If the view model
     * already holds an inner token, the page loads at once. Otherwise the token observers are
     * registered and authorize() is called, and loadWebPage runs when tokenLiveData emits.
     */
    private fun applyAuthorization(authorizationViewModel: AuthorizationViewModel?) {
        this.authorizationViewModel = authorizationViewModel
        topBar?.hide()
        bottomBar?.hide()
        shimmerLayout?.show()
        shimmerLayout?.startShimmer()

        // Registered on both paths, so a token produced later by requestTokenRefreshInternal
        // reaches the page through onTokenUpdate.
        observeAuthorization()

        // A cached token makes the tokenLiveData observer unnecessary. Removing it stops a later
        // emission from loading the page a second time.
        authorizationViewModel?.getInnerToken()?.apply {
            removeAuthObservers()
            loadWebPage(this)
        } ?: run {
            observeViewModels()
            authorizationViewModel?.authorize()
        }
    }

    override fun getWebView(): WebView? = webView

    override fun clearViews() {
        viewsById.clear()
    }

    override fun getHostManager(): H_2? {
        return jsHost
    }

    /**
     * Applies the WebView settings, registers the ROAMING bridge and the WebViewClient, then
     * attaches the JS interface when both a host manager and a web view exist.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {

        val settings: WebSettings? = webView?.settings

        // js Support
        settings?.javaScriptEnabled = true
        // Wide viewport
        settings?.loadWithOverviewMode = true
        settings?.useWideViewPort = true
        // File and content access
        settings?.allowFileAccess = true
        settings?.allowContentAccess = true
        // Allow DOM Storage
        settings?.domStorageEnabled = true
        // Allow DataBase
        settings?.databaseEnabled = true
        settings?.loadsImagesAutomatically = true
        // Blocks HTTP subresources on HTTPS pages.
        settings?.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // Disable zoom and zoom controls
        settings?.setSupportZoom(false)
        settings?.setBuiltInZoomControls(false)
        settings?.displayZoomControls = false

        // Shared-object handler like the deep-link one in createView. true is sent to the page as
        // "on" and false as "off".
        DialogLauncher.booleanCallback = { callback ->
            dispatchWebEvent(
                webView, WebEventType.ROAMING, if (callback) "on" else "off"
            )
        }

        /**
         * Web View Client: Open links directly on WebView
         * Control your pages with WebViewClient
         */
        webView?.setWebViewClient(object : WebViewClient() {
            // Older error callback. Every error is reported to WebEventBus and ends the shimmer,
            // but only a failed host lookup shows the retry toolbar.
            @Deprecated("Deprecated in Java")
            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                WebEventBus.sendEvent(
                    CashbackEvent.WebViewOpeningErrorOccurred(description),
                    view
                )
                shimmerLayout?.stopShimmer()
                dragView.show()
                shimmerLayout?.hide()
                if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                    showErrorView()
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            // Clearing isLoading first means a timeout that fires later does nothing.
            override fun onPageFinished(view: WebView?, url: String?) {
                isLoading = false
                super.onPageFinished(view, url)
                hideLoadingOnUiThread()
            }

            // Newer error callback. It behaves like the older one, except that both host-lookup
            // and timeout errors show the retry toolbar.
            @TargetApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError
            ) {
                WebEventBus.sendEvent(
                    CashbackEvent.WebViewOpeningErrorOccurred(error.description.toString()),
                    view
                )
                shimmerLayout?.stopShimmer()
                dragView.show()
                shimmerLayout?.hide()
                if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP || error.errorCode == WebViewClient.ERROR_TIMEOUT) {
                    showErrorView()
                }
            }

            // Any request whose last path segment is favicon.ico gets an empty response with no
            // body, so it never reaches the network. All other requests get the default handling.
            override fun shouldInterceptRequest(
                view: WebView?, request: WebResourceRequest?
            ): WebResourceResponse? {
                return if (request?.url?.lastPathSegment == "favicon.ico") {
                    WebResourceResponse("text", null, null)
                } else super.shouldInterceptRequest(view, request)
            }

            // Returning true keeps the WebView from loading the URL. market: and intent: go to
            // openExternalUrlInternal, and tel: opens the dialer pre-filled, which needs no call
            // permission. Any other scheme returns false and loads in place.
            @TargetApi(Build.VERSION_CODES.M)
            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {

                val url = request?.url?.toString()

                return when {
                    url != null && (url.startsWith("market:") || url.startsWith("intent:")) -> {
                        openExternalUrlInternal(url)
                        true
                    }

                    url != null && url.startsWith("tel:") -> {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                        true
                    }

                    else -> false
                }
            }

            // Older overload. It intercepts only intent: URLs, so market: and tel: links load in
            // place when only this overload is called.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return if (url?.startsWith("intent:") == true) {
                    openExternalUrlInternal(url)
                    true
                } else false
            }
        })
        // The interface is exposed to page scripts as "AndroidSDKInterface". Its lambdas let the
        // page set dragState, hide the loading UI, set residence_actual, request a token refresh
        // and start the subscriber timer.
        val hostManager = getHostManager()
        val currentWebView = webView

        if (hostManager != null && currentWebView != null) {
            currentWebView.addJavascriptInterface(
                AndroidSdkInterface(
                    hostManager,
                    fragmentContext,
                    webView,
                    requestPermissionLauncher,
                    closeCallback,
                    { state ->
                        dragState = state
                    },
                    { hideLoadingOnUiThread() },
                    { residence_actual = true },
                    { requestTokenRefreshInternal() },
                    { id, msisdn, duration, enters ->
                        sendSubscriberInfo(id, msisdn, duration, enters)
                    }),
                "AndroidSDKInterface"
            )
        }
    }

    /**
     * Hides the keyboard when the drag handle is touched, and sends web view touches through
     * onDragTouch so the sheet and the page can share vertical gestures.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun configureSheet(bottomSheetDialog: BottomSheetDialog) {

        val activity = requireActivity()
        dragView.setOnTouchListener { _, _ ->
            val imm = activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
            // Returning false leaves the event unconsumed, so the drag handle still works for the
            // sheet.
            false
        }
        webView?.let { view ->
            setupGestureDetector(view, bottomSheetDialog)
            view.setOnTouchListener { touchedView, event ->
                onDragTouch(bottomSheetDialog, touchedView, event)
            }
        }
    }

    /**
     * Sends the payload without enclosing braces. For example, phone "100" and name "Home" produce
     * "tel": "100","name": "Home".
     */
    private fun dispatchContacts(phone: String, name: String) {
        dispatchWebEvent(
            webView, WebEventType.CONTACTS, "\"tel\": \"" + phone + "\"," + "\"name\": \"" + name + "\""
        )
    }

    private fun setupGestureDetector(
        view: View,
        bottomSheetDialog: BottomSheetDialog
    ) {
        // Must run before any touch reaches onDragTouch, which calls the lateinit gestureDetector.
        gestureListener = GestureListener(bottomSheetDialog)
        gestureDetector = GestureDetectorCompat(view.context, gestureListener)
    }

    /**
     * A null token means authorization failed. The shimmer gives way to the retry toolbar and
     * nothing is loaded.
     */
    private fun loadWebPage(innerToken: String?) {
        if (innerToken != null) {
            currentUrl = EcoModuleConfig.createUrlWithParameters(
                requireContext(), routeString, showGift
            )
            // The full URL string, not just its host, is what gets stored in cookieDomain.
            LogoutHandler.cookieDomain = currentUrl.toString()

            // Cookies are written before loadUrl, so the first request already carries the
            // Authorization cookie.
            setCookies(innerToken)

            startLoadTimeout()

            currentUrl?.let { webView?.loadUrl(it) }
        } else {
            shimmerLayout?.stopShimmer()
            dragView.show()
            shimmerLayout?.hide()
            showErrorView()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun setCookies(innerToken: String) {
        // The pattern ends with a space, and "GMT" is appended below to complete the expires
        // value.
        val formatter = SimpleDateFormat("EE, d MMM yyyy HH:mm:ss ", Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("GMT")
        // Expiry is the current time plus 2592000000 milliseconds, computed as a Float.
        val expireGift = System.currentTimeMillis() + 2592000000f

        // mapOf keeps insertion order, so Authorization comes first as the cookie name=value pair
        // and the other entries follow as its attributes.
        val map = mapOf(
            "Authorization" to innerToken,
            "domain" to ".portal.example",
            "path" to "/",
            "secure" to "TRUE",
            "expires" to (formatter.format(expireGift) + "GMT")
        )

        // Create a string containing all cookies from the map
        var res = ""
        // Builds one string such as
        // "Authorization=<token>;domain=...;path=/;secure=TRUE;expires=...GMT;".
        for (key in map.keys) {
            val value = map[key] ?: ""
            res += "$key=$value;"
        }

        // Set the cookies
        val cookieManager = CookieManager.getInstance()
        cookieManager.apply {
            setAcceptCookie(true)
            setCookie(currentUrl, res)
            // flush pushes the cookie to persistent storage before the page load begins.
            flush()
        }

    }

    /**
     * Runs before super.onCreate, so the arguments, the permission launcher and initialUrl are
     * ready before any view is created.
     */
    @SuppressLint("IntentReset")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Records the activity's orientation before onResume forces portrait, so onPause can
        // restore it.
        arguments = (arguments ?: Bundle()).apply {
            putInt(
                SAVE_STATE_ORIENTATION, requireActivity().requestedOrientation
            )
        }

        routeString = arguments?.getString(ROUTE_STRING)
        showGift = arguments?.getBoolean(SHOW_GIFT) ?: false

        residence_actual = false

        // Result launchers must be registered before the fragment is started, which is why this
        // happens here.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                WebEventBus.eventListener?.invoke(CashbackEvent.AccessToContacts(true))
                // With no external completion handler, the system contact picker opens for phone
                // entries and its result comes back in onActivityResult.
                if (CallbackHolder.completionCallback == null) {
                    val intent = Intent(
                        Intent.ACTION_PICK, Uri.parse(requireContext().getString(StringIds.contactsUri))
                    )
                    intent.type = "vnd.android.cursor.dir/phone_v2"
                    startActivityForResult(intent, REQUEST_IMPORT_CONTACT_CODE)
                } else {
                    // With an external handler, that handler delivers the phone and name pair,
                    // which is routed into dispatchContacts.
                    CallbackHolder.pairCallback = { s1, s2 -> dispatchContacts(s1, s2) }
                    CallbackHolder.completionCallback?.invoke()
                }
            } else {
                WebEventBus.eventListener?.invoke(CashbackEvent.AccessToContacts(false))
            }
        }

        setStyle(STYLE_NORMAL, Styles.bottomSheetDialogTheme)

        // A restored URL takes priority over authorization in createView.
        savedInstanceState?.let {
            initialUrl = it.getString("lastUrl")
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Called from the JS interface. The duration arrives as an Int and is widened to Long for the
     * timer.
     */
    private fun sendSubscriberInfo(
        id: String,
        msisdn: String,
        duration: Int,
        enters: Int
    ) {
        sdkViewModel.setTnpsId(id)
        sdkViewModel.startTimer(
            msisdn, enters, duration.toLong()
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for the contact-picker request code are handled. The first row of the query
        // supplies both the phone number and the display name.
        if (requestCode == REQUEST_IMPORT_CONTACT_CODE && data != null) {
            val contactData: Uri? = data.data
            if (contactData != null) {
                val cursor = requireActivity().contentResolver.query(
                    contactData, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME), null, null, null
                )
                cursor?.let {
                    it.moveToFirst()
                    dispatchContacts(
                        phone = it.getString(
                            it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        ), name = it.getString(
                            it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                        )
                    )
                    it.close()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key listener goes on the dialog, so the back key reaches onBackKey before the
        // dialog's default cancel handling.
        dialog?.setOnKeyListener { _, keyCode, event -> onBackKey(keyCode, event) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The URL currently shown, which may differ from the authorized start URL, is what gets
        // restored.
        val lastUrl = webView?.url
        outState.putString("lastUrl", lastUrl)
    }

    /**
     * Cancels the pending timeout and flushes the timer before destroying the web view, so nothing
     * touches it afterward.
     */
    override fun onDestroyView() {
        uiHandler.removeCallbacks(loadTimeoutRunnable)
        sdkViewModel.triggerPending()
        webView?.stopLoading()
        webView?.destroy()
        super.onDestroyView()
    }

    /**
     * Restores the orientation saved in onCreate, or UNSPECIFIED if none was saved, and pauses the
     * timer while the dialog is hidden.
     */
    override fun onPause() {
        val saveStateOrientation =
            requireArguments().getInt(SAVE_STATE_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        requireActivity().requestedOrientation = saveStateOrientation
        sdkViewModel.pauseTimer()
        super.onPause()
    }

    /**
     * Portrait is forced every time the dialog resumes. onPause undoes it.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        sdkViewModel.resumeTimer()
        super.onResume()
    }

    /**
     * Removes earlier observers first, so a repeated applyAuthorization call does not stack them.
     * When the web view has no view-tree lifecycle owner, nothing is observed.
     */
    private fun observeAuthorization() {
        webView?.findViewTreeLifecycleOwner()?.let { owner ->
            authorizationViewModel?.authResult?.removeObservers(owner)
            authorizationViewModel?.authResult?.observe(owner) { result ->
                onTokenUpdate(result)
            }
        }
    }

    /**
     * Only non-null results are forwarded. Clearing the result afterward stops the same token from
     * being sent again.
     */
    private fun onTokenUpdate(result: String?) {
        result?.let { newToken ->
            // Pass the new token to the page
            dispatchWebEvent(webView, WebEventType.TOKEN_UPDATE, newToken)

            authorizationViewModel?.clearAuthResult()
        }
    }

    /**
     * Uses the holder's current view model with authorize(true) rather than the stored field. A
     * new token reaches the page only through an observed authResult.
     */
    private fun requestTokenRefreshInternal() {
        AuthorizationHolder.getAuthorizationViewModel()?.authorize(true)
    }

    /**
     * Observes tokenLiveData, whose emissions call loadWebPage. Also observes fragmentClass, whose
     * WebViewDialogFragment emissions write the current token to the cookies again without
     * reloading.
     */
    private fun observeViewModels() {
        webView?.findViewTreeLifecycleOwner()?.let { owner ->
            authorizationViewModel?.tokenLiveData?.removeObservers(owner)

            // Observing token updates
            authorizationViewModel?.tokenLiveData?.observe(owner) { token ->
                loadWebPage(token)
            }

            loginStateViewModel.fragmentClass.removeObservers(owner)

            loginStateViewModel.fragmentClass.observe(owner, { fragmentClass ->
                if (fragmentClass == WebViewDialogFragment::class.java) {
                    authorizationViewModel?.tokenLiveData?.value?.let { setCookies(it) }
                }
            })
        }
    }

    /**
     * Called once a cached token is used, so later tokenLiveData values cannot start a second
     * load.
     */
    private fun removeAuthObservers() {
        webView?.findViewTreeLifecycleOwner()?.let { owner ->
            authorizationViewModel?.tokenLiveData?.removeObservers(owner)
        }
    }

    /**
     * Both ACTION_DOWN and ACTION_UP for back are consumed, but work happens only on ACTION_DOWN,
     * so one press acts once.
     */
    private fun onBackKey(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event.action == KeyEvent.ACTION_DOWN) {
            val showToolbar = topBar?.isVisible ?: false
            // Let the page handle back navigation unless the error view is shown
            if (residence_actual && !showToolbar) {
                dispatchWebEvent(webView, WebEventType.BACK, "")
            } else {
                dismissAllowingStateLoss()
            }
        }
        return true
    }

    /**
     * Posted to the UI thread because it also runs from the JS interface callback, which WebView
     * calls off the main thread.
     */
    private fun hideLoadingOnUiThread() {
        requireActivity().runOnUiThread {
            contentLayout?.show()
            dragView.show()
            shimmerLayout?.stopShimmer()
            shimmerLayout?.hide()
        }
    }

    private fun startLoadTimeout() {
        isLoading = true
        // 30000 ms, which is 30 seconds. It is not cancelled on success, because onPageFinished
        // clearing isLoading is enough.
        uiHandler.postDelayed(loadTimeoutRunnable, 30000L)
    }

    // Shows the error view if the page is still loading when the timeout fires
    private fun onLoadTimeout() {
        if (isLoading) {
            webView?.stopLoading()
            showErrorView()
        }

    }

    /**
     * The retry toolbar appears only when the bottom bar exists and is hidden. Otherwise this call
     * changes nothing.
     */
    private fun showErrorView() {
        val currentBottomBar = bottomBar
        if (currentBottomBar != null && !currentBottomBar.isVisible) {
            shimmerLayout?.hide()
            topBar?.show()
        }
    }

    private fun showPermissionDialog() {
        val dialogView =
            LayoutInflater.from(requireContext()).inflate(DialogStyles.permissionDialog, null)

        // Declared before the listeners so that both click handlers can dismiss the dialog, which
        // is assigned only after they are set.
        var dialog: AlertDialog? = null

        // Opens this app's details screen in system settings. Any exception is logged, and the
        // dialog closes either way.
        dialogView.findViewById<TextView>(Ids.openSettingsButton).setOnClickListener {
            try {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts(
                        requireContext().getString(StringIds.packageScheme),
                        requireContext().applicationContext.packageName,
                        null
                    )
                }
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                e.message?.let {
                    Logger.log(it)
                }
            }
            dialog?.dismiss()
        }

        dialogView.findViewById<TextView>(Ids.cancelButton).setOnClickListener {
            dialog?.dismiss()
        }

        dialog = AlertDialog.Builder(
            requireActivity()
        ).setView(dialogView).setCancelable(true).create()
        dialog.show()

        // Shown as a full-width panel at the bottom of the screen on a transparent background.
        // This is applied after show() because the window is configured then.
        dialog?.window?.let { window ->
            window.setGravity(Gravity.BOTTOM)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Intent.parseUri with flags 0 turns an intent: or market: URL into an Intent. The dialog
     * closes only after a successful launch, and a parse or launch failure is logged while the
     * dialog stays open.
     */
    private fun openExternalUrlInternal(url: String) {
        try {
            val intent = Intent.parseUri(url, 0)
            // Do not let page-supplied intents target explicit components
            intent.component = null
            intent.selector = null
            ContextCompat.startActivity(fragmentContext, intent, null)
            dismiss()
        } catch (e: Exception) {
            e.message?.let {
                Logger.log(it)
            }
        }
    }

    /**
     * newInstance fills ROUTE_STRING and SHOW_GIFT. onCreate adds SAVE_STATE_ORIENTATION and reads
     * all three back. REQUEST_IMPORT_CONTACT_CODE links the picker launch to onActivityResult.
     */
    companion object {
        private const val ROUTE_STRING = "routeString"
        private const val SHOW_GIFT = "showGift"
        private const val REQUEST_IMPORT_CONTACT_CODE = 324
        private const val SAVE_STATE_ORIENTATION = "saveStateOrientation"
        fun newInstance(
            routeString: String? = null, hasGift: Boolean = false
        ): AuthWebFragment = AuthWebFragment().apply {
            arguments = bundleOf(
                ROUTE_STRING to routeString, SHOW_GIFT to hasGift
            )
        }
    }

    // Touch handler for the web view: controls sheet dragging and forwards gestures
    private fun onDragTouch(
        bottomSheetDialog: BottomSheetDialog, view: View, event: MotionEvent
    ): Boolean {
        // A drag the sheet has already started hides the keyboard first.
        val state = bottomSheetDialog.behavior.state
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            hideKeyboard(view)
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The page controls dragging through dragState. For example, after the page
                // reports 1, a touch-down disables sheet dragging so the page can scroll.
                bottomSheetDialog.behavior.isDraggable = if (dragState == 0) true else false
            }

            MotionEvent.ACTION_UP -> {
                // Lifting the finger always restores dragging, so a non-zero dragState affects
                // only one gesture at a time.
                bottomSheetDialog.behavior.isDraggable = true
            }
        }
        // A true result from the gesture detector consumes the touch, and the WebView then does
        // not receive that event.
        return gestureDetector.onTouchEvent(event)
    }

}
