package ru.telvolin.sso.network

import android.os.CountDownTimer
import android.webkit.WebView

/** Reports a page of the form that did not finish loading within the client's timeout. */
internal class PageLoadTimer(
    private val view: WebView?,
    private val client: AuthWebViewClient,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        view?.stopLoading()
        client.reportLoadError("timeout", null, view?.url.orEmpty())
    }
}
