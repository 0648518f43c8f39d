/*
 * Reports a finished-page metric with no duration, using the failing URL and the error message. It
 * then passes the error to the fragment's onError; null holders are ignored.
 */
package ru.telvolin.profile.ui.common

internal class WebErrorHandler(private val fragment: WebViewFragment<*>) : (WebViewErrorHolder?) -> Unit {

    override fun invoke(holder: WebViewErrorHolder?) {
        if (holder is WebViewErrorHolder) {
            holder.error.let { error ->
                fragment.metricHelper.reportPageFinished(
                    duration = null,
                    source = error.failingUrl,
                    elementId = error.message
                )
                fragment.onError(error)
            }
        }
    }
}
