package analytics

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapts the reporter so a Flow of events can be collected straight into reportEvent.
 */
fun ProfileReporter.toCollector() = object : FlowCollector<ParamsProvider> {
    override suspend fun emit(value: ParamsProvider) {
        reportEvent(value)
    }
}

/** The welcome presenter's name for the reporter as a sink of its events. */
fun analyticsSink(reporter: ProfileReporter) = reporter.toCollector()
