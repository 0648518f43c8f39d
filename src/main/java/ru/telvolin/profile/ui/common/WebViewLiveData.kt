package ru.telvolin.profile.ui.common

import android.content.Context
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.LiveData
import ru.telvolin.profile.ProfileSdk

/**
 * LiveData для экранов с [WebView]: отдаёт WebView активным наблюдателям
 * и отсоединяет его от родителя, когда активных наблюдателей нет.
 */
class WebViewLiveData(appContext: Context): LiveData<WebView?>() {

    /**
     * One WebView per instance, reused for every observer; onInactive only detaches it and never
     * destroys it.
     */
    var webView: WebView? = null

    init {
        webView =
            WebView(appContext).also {
                it.settings.apply {
                    javaScriptEnabled = true // с поддержкой JavaScript
                    builtInZoomControls = false // без встроенных кнопок зумирования
                    domStorageEnabled = true // с поддержкой DOM storage
                    allowFileAccess = true // с поддержкой доступа к файлам
                    cacheMode = WebSettings.LOAD_DEFAULT // подключения стандартного кэша

                    useWideViewPort = true // использование широкой вью порта
                    loadWithOverviewMode = true // загрузка контента в режиме обзора
                }
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                clearWebData()
            }
    }

    /**
     * clearCache(false) keeps disk files. Session cookies are removed only when the SDK config
     * enables it.
     */
    fun clearWebData() {
        webView?.clearCache(false)
        if (ProfileSdk.config.isClearCookiesInWebView) {
            val instance = CookieManager.getInstance()
            instance.removeSessionCookies(null)
            instance.flush()
        }
    }

    /**
     * Each newly active observer receives the same WebView instance.
     */
    override fun onActive() {
        setValue(webView)
    }

    override fun onInactive() {
        // Отсоединяем WebView от родителя, когда активных наблюдателей нет.
        webView?.let { view ->
            view.parent?.let { parent ->
                if (parent is ViewGroup) {
                    // A view can have only one parent, so detaching lets the next screen attach
                    // the same WebView again.
                    parent.removeView(view)
                }
            }
        }
    }
}
