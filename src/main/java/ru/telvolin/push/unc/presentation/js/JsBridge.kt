/*
 * Declares the calls that page JavaScript can make into the app. Methods marked
 * @JavascriptInterface run on a WebView background thread, not the main thread, so implementations
 * pass UI work to dispatchJsInUiThread.
 */
package ru.telvolin.push.unc.presentation.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
interface JsBridge {

    companion object {
        const val NAME = "JsBridge"
    }

    @JavascriptInterface
    fun getIdToken(): String?

    @JavascriptInterface
    fun getAccessToken(): String?

    @JavascriptInterface
    fun refresh()

    @JavascriptInterface
    fun didFinish()

    @JavascriptInterface
    fun onError(description: String?)

    @JavascriptInterface
    fun getAppName(): String?

    @JavascriptInterface
    fun onMessage(message: String?)

    @JavascriptInterface
    fun onBackPressed()

    @JavascriptInterface
    fun onRedirectToMtsService(url: String?)

    @JavascriptInterface
    fun onMsisdnSelected(msisdn: String?)

    @JavascriptInterface
    fun onUpdateStarted()

    @JavascriptInterface
    fun onUpdateFinished()

    /**
     * Posts to a new Handler on the main looper, so the runnable runs later on the UI thread even
     * when this is called from the UI thread.
     */
    fun dispatchJsInUiThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
