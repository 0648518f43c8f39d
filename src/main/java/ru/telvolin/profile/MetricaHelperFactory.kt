/*
 * Creates the metrica event sender on top of the SDK's event data filler, which is resolved lazily
 * on first access.
 */
package ru.telvolin.profile

import ru.telvolin.profile.core.metrica.MetricaEventSender

internal object MetricaHelperFactory : () -> MetricaEventSender {
    override fun invoke(): MetricaEventSender {
        return MetricaEventSender(
            eventDataFiller = ProfileSdk.metricaManager
        )
    }
}
