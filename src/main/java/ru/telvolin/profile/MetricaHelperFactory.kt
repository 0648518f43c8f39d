package ru.telvolin.profile

import ru.telvolin.profile.core.metrica.MetricaEventSender

object MetricaHelperFactory : () -> MetricaEventSender {
    override fun invoke(): MetricaEventSender {
        // Creating the sender also creates metricaManager and its profile loading chain.
        return MetricaEventSender(
            config = ProfileSdk.metricaManager
        )
    }
}
