package ru.dortavo.mtsliveapp.lib.initializers

import android.content.Context
import androidx.startup.Initializer
import app.analytics.AnalyticsClient
import config.AnalyticsConfig

/**
 * App Startup initializer that starts the analytics SDK: its sessions, crash reports and the
 * emitter that sends events to the metrics collector. The app's package name is its flow id; the
 * system property stubs.metrics.url, when set, points the emitter at another collector.
 */
class AnalyticsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val config = AnalyticsConfig(flowId = context.packageName)
        AnalyticsClient.init(context, System.getProperty(METRICS_URL)?.let { config.copy(url = it) } ?: config)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        const val METRICS_URL = "stubs.metrics.url"
    }
}
