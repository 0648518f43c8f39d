/*
 * The base ViewModel that owns the WebView holder, the timeout timer and errorEvents, and tears
 * them down in onCleared. Subclasses supply loadUrl, and postLoad moves a LoadUrlAction onto the
 * main thread, where WebView calls must run.
 */
package ru.telvolin.profile.ui.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.telvolin.profile.utils.LiveDataUtils

abstract class WebViewModel(context: Context) : ViewModel() {

    val webViewHolder = WebViewLiveData(context)

    var loaded = false

    /**
     * When it fires, it runs TimeoutAction, which posts WebViewTimeoutExceeded to errorEvents.
     */
    val timeoutTimer = DelayedAction(TimeoutAction(this))
    val errorEvents = MutableLiveData<WebViewErrorHolder>()

    init {
        val progressLiveData = MutableLiveData<Boolean>()
        LiveDataUtils.setLiveValue(progressLiveData, false)
    }

    abstract fun loadUrl(url: String)

    /**
     * The WebView is removed from its parent before it is destroyed, so no view hierarchy keeps a
     * destroyed WebView; then its web data is cleared and the reference dropped.
     */
    override fun onCleared() {
        super.onCleared()
        val holder = webViewHolder
        val webView = holder.webView
        if (webView != null) {
            val holderParent = webView.parent
            val parent: ViewGroup? = if (holderParent is ViewGroup) holderParent else null
            if (parent != null) {
                parent.removeView(webView)
            }
        }
        holder.clearWebData()
        holder.webView?.destroy()
        holder.webView = null

        // Interrupts the timeout thread and resets the timer's thread and pending state.
        val timer = timeoutTimer
        timer.thread?.interrupt()
        timer.thread = null
        timer.pending = false
        if (timer.startedAt > 0) {
            System.currentTimeMillis()
        }
    }

    companion object {
        fun postLoad(action: LoadUrlAction) {
            Handler(Looper.getMainLooper()).post { runOnMainThread(action) }
        }

        private fun runOnMainThread(action: LoadUrlAction) {
            action.invoke()
        }
    }
}
