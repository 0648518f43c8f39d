/*
 * Builds a WebViewMetrics backed by the SDK's metrica reporter, fetched again on each call.
 */
package ru.telvolin.profile.ui.common

import ru.telvolin.profile.ProfileSdk

object WebViewMetricsFactory : () -> WebViewMetrics {

    override fun invoke(): WebViewMetrics {
        val metricaReporter = ProfileSdk.getMetricaReporter()
        return WebViewMetrics(metricaReporter)
    }
}
