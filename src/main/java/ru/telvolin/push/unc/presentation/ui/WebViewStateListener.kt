/*
 * Receives the page lifecycle and the network, HTTP and SSL errors that UncWebViewClient reports;
 * onRefresh and onDidFinish are never called from that client.
 */
package ru.telvolin.push.unc.presentation.ui

import android.view.View
import androidx.annotation.Keep
import ru.telvolin.push.unc.domain.UncError

@Keep
interface WebViewStateListener {

    fun onPageVisible(view: View, url: String)

    fun onPageStarted(view: View, url: String)

    fun onPageFinished(view: View, url: String)

    fun onRefresh()

    fun onNetworkError(error: UncError.ResourceError)

    fun onHttpError(error: UncError.Http)

    fun onSslError(error: UncError.Ssl)

    fun onDidFinish(view: View, url: String?)
}
