package ru.telvolin.profile.core.logger

import java.util.concurrent.ExecutorService
import ru.telvolin.profile.core.logger.services.LogDispatcher
import ru.telvolin.profile.core.logger.services.WriteLogTask
import ru.telvolin.profile.core.metrica.AnalyticsEvent
import ru.telvolin.profile.core.metrica.MetricaEventSender
import ru.telvolin.profile.core.metrica.MetricaReporter

/**
 * Sends each analytics event to the host app's listener and writes it to the remote log, both on
 * the executor.
 */
internal class EventLogger(
    private val metricaDispatcher: MetricaEventSender,
    private val remoteDispatcher: LogDispatcher,
    private val logWriter: LogMessageFactory2,
    private val executor: ExecutorService
) : MetricaReporter {
    override fun sendEvent(event: AnalyticsEvent) {
        if (!event.enabled) return
        executor.execute {
            metricaDispatcher.sendEvent(event)
            remoteDispatcher.dispatch(WriteLogTask(remoteDispatcher, logWriter.create(event)))
        }
    }
}
