/*
 * A FrameLayout that hosts a login web form. On construction it adds a centred progress spinner
 * and, if the cookie manager can be obtained, a hidden JavaScript-enabled WebView that is later
 * found by its id. initialize must run before openUrl or authorize; both check that state and
 * report problems to the listener rather than throwing. authorize builds an AuthRequest from the
 * settings, registers an SMS script injector, and then either loads the form at once or first
 * waits for HHE hints. loginWithWebView installs a new AuthWebViewClient, clears the cache and
 * cookies, and loads the URL; a successful redirect validation ends with the LoginFlow adding the
 * account.
 */
package ru.telvolin.sso.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import ru.telvolin.sso.R
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.data.AuthFormException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOCookiePolicy
import ru.telvolin.sso.data.SSOSettings
import ru.telvolin.sso.data.SSOWebViewNotFoundException
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.logger.detectors.ConnectivityDetector
import ru.telvolin.sso.metrica.EventStartLogin
import ru.telvolin.sso.network.AuthFormListener
import ru.telvolin.sso.network.AuthLogRequests
import ru.telvolin.sso.network.AuthRequest
import ru.telvolin.sso.network.AuthWebViewClient
import ru.telvolin.sso.network.FinishAuthorizationRequest
import ru.telvolin.sso.network.NetworkConstants
import ru.telvolin.sso.network.RedirectValidator
import ru.telvolin.sso.network.WebViewPlugIn
import ru.telvolin.sso.sms.SmsCodeListener
import ru.telvolin.sso.sms.SmsInjectListener
import ru.telvolin.sso.usecases.LoginUseCase
import ru.telvolin.sso.usecases.HHEParams
import ru.telvolin.sso.usecases.HheUseCaseBuilder
import ru.telvolin.sso.usecases.HheWifiUseCase
import ru.telvolin.sso.usecases.LoginFlow
import ru.telvolin.sso.utils.MiscUtils
import ru.telvolin.sso.utils.SsoCookie
import ru.telvolin.sso.utils.CookieSpecs

/**
 * Реализация возможности авторизации в идентити через веб-форму.
 */
@SuppressLint("SetJavaScriptEnabled")
class SSOAuthForm @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Lazy, so it is created on first use. clear calls unregisterNetworkCallback on it, so clear
   * builds it even when authorize never ran.
   */
  private val hheParamsResolveUseCase by lazy {
    HheWifiUseCase(
      context.applicationContext,
      HheUseCaseBuilder(),
      ServiceLocator.executorService.value,
      ConnectivityDetector(context)
    )
  }

  /**
   * One holder instance is shared by every AuthWebViewClient that loginWithWebView creates.
   */
  private val webClientListener by lazy {
    SSOAuthFormHolder(this)
  }

  private var repository: ru.telvolin.sso.account.IdentityTokenRepository? = null
  internal var settings: SSOSettings? = null
  internal var listener: ru.telvolin.sso.network.AuthFormListener? = null
  private var client: ru.telvolin.sso.network.AuthWebViewClient? = null
  private var smsListener: ru.telvolin.sso.sms.SmsCodeListener? = null
  var onAuthProcessing: (() -> Unit)? = null
  private var addAccountUseCase: LoginUseCase? = null
  /**
   * Stays CLEAR_ALL_COOKIES until initialize copies the policy from the settings, so a
   * clearContent call before initialize wipes every cookie.
   */
  private var cookiePolicy: SSOCookiePolicy = SSOCookiePolicy.CLEAR_ALL_COOKIES
  /**
   * When null, loginWithWebView leaves the client's own timeoutMillis untouched.
   */
  private var timeOut: Long? = null
  private var webViewPlugIn: ru.telvolin.sso.network.WebViewPlugIn? = null

  init {
    setBackgroundColor(Color.TRANSPARENT)
    // The spinner is added first and sits beneath the WebView, so it shows whenever the WebView is
    // GONE.
    val progressBar = ProgressBar(ContextThemeWrapper(context, R.style.SdkSsoProgressFormRedNew), null, 0).apply {
      id = R.id.sdkSsoProgressForm
      layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        gravity = Gravity.CENTER
      }
    }
    with(MiscUtils) { progressBar.indeterminateDrawable.tintDrawable(ContextCompat.getColor(context, R.color.sso_account_progress)) }
    addView(progressBar)

    // If obtaining the cookie manager fails, no WebView is added. loginWebView then returns null,
    // and isInit reports SSOWebViewNotFoundException on every later openUrl or authorize.
    val getCookieManagerResult = runCatching { CookieManager.getInstance() }
    if (getCookieManagerResult.isSuccess) {
      val webView = WebView(context).apply {
        id = R.id.sdkSsoWebLoginForm
        with(settings) {
          javaScriptEnabled = true
          defaultTextEncodingName = UTF_8
          domStorageEnabled = true
          loadsImagesAutomatically = true
          // With LOAD_NO_CACHE, each form load ignores the HTTP cache.
          cacheMode = WebSettings.LOAD_NO_CACHE
        }
        webChromeClient = WebChromeClient()
        // The WebView starts hidden; initialize, onError and clearContent also set it back to
        // GONE.
        visibility = View.GONE
        setBackgroundColor(Color.TRANSPARENT)

        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      }
      addView(webView)
    }
  }

  private fun initAuthFormProxyListener(): SSOAuthFormCallback {
    return SSOAuthFormCallback(this)
  }

  /**
   * This removes every child view, including the WebView, and nothing re-adds it. After clear,
   * openUrl and authorize fail in isInit with SSOWebViewNotFoundException.
   */
  fun clear() {
    repository = null
    settings = null
    listener = null
    client = null
    // Detaching the callback first stops a still-registered SMS listener from pushing scripts into
    // the destroyed WebView.
    smsListener?.scriptCallback = null
    smsListener = null
    onAuthProcessing = null
    addAccountUseCase = null
    hheParamsResolveUseCase.unregisterNetworkCallback()

    loginWebView?.destroy()

    removeAllViews()
  }

  /**
   * Проинициализировать форму.
   *
   * @param repository API авторизации.
   * @param listener основной слушатель событий.
   * @param ssoSettings настройки процесса авторизации, см. [ SSOSettings ].
   */
  fun initialize(
    repository: ru.telvolin.sso.account.IdentityTokenRepository,
    listener: AuthFormListener,
    ssoSettings: SSOSettings,
  ) {
    this.repository = repository
    this.settings = ssoSettings
    this.listener = listener
    this.cookiePolicy = ssoSettings.cookiePolicy
    // settings was assigned just above, so settings?.state here is ssoSettings.state.
    this.addAccountUseCase = LoginFlow(
      repository,
      injector.localAccountStore,
      listener,
      injector.eventPublisher,
      settings?.state
    )
    loginWebView?.visibility = View.GONE
  }

  /**
   * Открыть процесс авторизации по заданному url.
   */
  fun openUrl(url: String) {
    // Unlike authorize, this path sets no deviceId, registers no SMS listener, skips HHE
    // resolution and sends no start log; it only stores the given url as cachedUrl on the request
    // before loading.
    if (isInit()) {
      settings?.let {
        getRequest(it, null).apply {
          cachedUrl = url
          loginWithWebView(this) // метод для загрузки формы авторизации
        }
      }
    }
  }

  /**
   * Запустить процесс авторизации.
   *
   * Для запуска процесса авторизации необходимо убедиться в полученных данных: [settings] [repository].
   * Если [nextStep] не задан, перед загрузкой формы определяются параметры HHE.
   */
  fun authorize(nextStep: String? = null) {
    if (!isInit()) return
    // isInit already checked these fields, but they are mutable vars, so they are re-read into
    // locals to get non-null values.
    val settings = settings ?: return
    val authHelper = run {
      // This return leaves authorize itself, not only the run block.
      val repository = repository ?: return
      return@run getRequest(settings, nextStep).apply {
        deviceId = repository.deviceId
      }
    }

    // The SMS listener is registered before any page load, so a code that arrives while the form
    // is loading can still be injected.
    SDKSSOProvider.addSmsListener(initSMSListener())

    when {
      nextStep != null -> {
        loginWithWebView(authHelper)
      }

      else -> {
        // A null HHEParams leaves both hints null, and the form still loads. The load is posted to
        // the main thread because the callback may run elsewhere and the WebView must be touched
        // on the UI thread.
        hheParamsResolveUseCase.registerNetworkCallback { hheParams: HHEParams? ->
          MiscUtils.runOnMainThread {
            authHelper.apply {
              authHelper.hheHint = hheParams?.hheHint
              authHelper.ipTomsHint = hheParams?.ipTomsHint
            }
            loginWithWebView(authHelper)
          }
        }
      }
    }

    // The start log is sent in both branches. In the HHE branch it is usually sent before the form
    // has loaded.
    val tlsClient = ServiceLocator.authApiClient.value
    val ioExecutor = ServiceLocator.syncExecutorService.value
    AuthLogRequests.createLogHandler(tlsClient, ioExecutor).invoke(
      FinishAuthorizationRequest(settings.clientId, settings.state, "startAuthorize"),
    )
  }

  internal fun setOnAuthProcessingListener(bloc: () -> Unit) {
    onAuthProcessing = bloc
  }

  /**
   * Установить таймаут для авторизации. Значение указывается в миллисекундах.
   */
  fun setTimeOut(timeOut: Long) {
    this.timeOut = timeOut
  }

  fun setWebViewPlugin(webViewPlugIn: ru.telvolin.sso.network.WebViewPlugIn){
    this.webViewPlugIn = webViewPlugIn
  }

  /**
   * Действия при ошибке в webView (сейчас - очистка контента).
   */
  fun onError() {
    clearContent()
    loginWebView?.visibility = View.GONE
  }

  /**
   * Cookies are cleared only when the WebView exists; without it this method does nothing.
   */
  fun clearContent() {
    loginWebView?.let {
      it.visibility = View.GONE
      it.clearCache(true)
      clearCookies()
    }
  }

  private fun loginWithWebView(helper: AuthRequest) {

    val url = helper.buildUrl()
    val headers = MiscUtils.buildHeaders(helper.clientId)
    val httpClient = ServiceLocator.tlsProvider
    val webClientHolder = webClientListener
    val authHosts =
      setOfNotNull(Uri.parse(url).host, Uri.parse(helper.redirectUri).host, ServiceLocator.authHost)
        .plus(ServiceLocator.trustedHosts)
        .plus(NetworkConstants.trustedHosts)
    // This wraps the optional plug-in field; the local name shadows it from here on.
    val webViewPlugIn = WebViewPlugInDelegate(webViewPlugIn)
    val client =
      AuthWebViewClient(
        httpClient,
        webClientHolder,
        authHosts,
        webViewPlugIn,
        settings?.state
      )
    // Each load installs a fresh client with its own callback, validator and timeout, and
    // this.client keeps only the latest one.
    loginWebView?.webViewClient = client
    client.callback = initAuthFormProxyListener()
    client.urlValidator = RedirectValidator(helper)
    timeOut?.let {
      client.timeoutMillis = it
    }
    this.client = client

    injector.logger
      ?.log(SSOLog.Debug("try login: $url", SSOLogCategory.WEBVIEW))

    injector.eventPublisher.onNewEvent(
      EventStartLogin(
        settings?.state,
        SSOLogCategory.WEBVIEW
      )
    )

    // Cache and cookies are cleared right before loading, so each attempt starts without session
    // cookies covered by the current policy.
    clearContent()
    loginWebView?.loadUrl(url, headers)
  }

  fun handleValidatorSuccessResult(result: ValidatorResult.Success) {
    addAccount(result)
  }

  /**
   * The checks run in order: WebView, then settings, then repository. A missing WebView is
   * reported through post, so it arrives after the caller returns; missing settings or repository
   * are logged and reported synchronously.
   */
  private fun isInit(): Boolean {
    if (loginWebView == null) {
      this.post {
        listener?.onAuthError(SSOWebViewNotFoundException)
      }
      return false
    }
    if (settings == null) {
      val error = Exception("settings not initialized")
      injector.logger
        ?.log(SSOLog.Error("error", SSOLogCategory.SYSTEM, error))
      listener?.onAuthError(error)
      return false
    }
    if (repository == null) {
      val error = Exception("repository not initialized")
      injector.logger
        ?.log(SSOLog.Error("error", SSOLogCategory.SYSTEM, error))
      listener?.onAuthError(error)
      return false
    }
    return true
  }

  /**
   * The second AuthRequest argument is always null here, and the theme parameter may be null.
   */
  private fun getRequest(settings: SSOSettings, nextStep: String?): ru.telvolin.sso.network.AuthRequest {
    return ru.telvolin.sso.network.AuthRequest(
      settings.clientId,
      null,
      settings.redirectUrl,
      settings.scopes.toList(),
      settings.theme?.parameter,
      settings.state,
      nextStep,
      settings.mode,
      settings.language,
      settings.service,
      settings.tid
    )
  }

  /**
   * If initialize never ran, no account is added and the listener gets an AuthFormException
   * instead.
   */
  private fun addAccount(success: ValidatorResult.Success) {
    addAccountUseCase?.addAccount(success.code, success.redirectUrl, SSOAccount(success.token)) ?: run {
      injector.logger?.log(SSOLog.Debug("[SSOAuthForm] addAccountUseCase is null", SSOLogCategory.SYSTEM))
      listener?.onAuthError(AuthFormException("[SSOAuthForm] addAccountUseCase is null", null))
    }
  }

  /**
   * The new listener is also stored in smsListener so clear can detach it. A script that arrives
   * when no WebView exists is dropped.
   */
  private fun initSMSListener(): SmsInjectListener {
    return SmsInjectListener { script ->
      loginWebView?.let {
        it.evaluateJavascript(script)
        { value ->
          injector.logger
            ?.log(SSOLog.Debug("sms inject result - $value", SSOLogCategory.SYSTEM))
        }
      }
    }.apply { smsListener = this }
  }


  /**
   * CLEAR_ALL_COOKIES removes every WebView cookie. CLEAR_ONLY_SSO_COOKIES overwrites each listed
   * cookie with an empty, already-expired value; for example, name sid, domain d and path / give
   * "sid=; domain=d; path=/; expires=Thu, 01 Jan 1970 00:00:00 GMT". flush then persists the
   * change.
   */
  private fun clearCookies() {
    val mCookieManager = CookieManager.getInstance()
    when (cookiePolicy) {
      SSOCookiePolicy.CLEAR_ALL_COOKIES -> mCookieManager.removeAllCookies(null)
      SSOCookiePolicy.CLEAR_ONLY_SSO_COOKIES -> {
        CookieSpecs.cookieSpecs
          .forEach { cookie: SsoCookie ->
            val name: String = cookie.name
            val path: String? = cookie.path
            val domain: String? = cookie.domain
            val cookieParts = mutableListOf(
              "$name="
            )
            domain?.let { cookieParts.add("domain=$it") }
            path?.let { cookieParts.add("path=$it") }
            cookieParts.add("expires=Thu, 01 Jan 1970 00:00:00 GMT")
            val cookieValue = cookieParts.joinToString("; ")
            mCookieManager.setCookie("https://login.telvolin.ru", cookieValue)
          }
        mCookieManager.flush()
      }
    }
  }

  companion object {
    private const val UTF_8 = "utf-8"
  }
}

/**
 * Returns null before the fragment has a view, and also when the WebView was never added or was
 * removed by clear.
 */
val Fragment.loginWebView: WebView?
    get() = view?.loginWebView

/**
 * Looks the view up by id, so it finds a form WebView anywhere under this view.
 */
val View.loginWebView: WebView?
    get() = findViewById(R.id.sdkSsoWebLoginForm)

/**
 * The callback is tied to the fragment's lifecycle and returned so the caller can disable or
 * remove it.
 */
fun Fragment.configureWebViewOnBackPressHandler(onEnd: () -> Unit): OnBackPressedCallback {
    val backPressCallback = BackPressCallback(this, onEnd)
    requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    return backPressCallback
}

// Falls back to the default dependencies when the view is not hosted by a DialogMarker context
val View.injector: SsoDependencies
    get() = (context as? DialogMarker)?.router ?: DefaultSsoDependencies.INSTANCE
