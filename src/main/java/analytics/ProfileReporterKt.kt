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

/** The reporter as the collector end of a binder's connection, in the form the presenters call. */
fun analyticsSink(reporter: ProfileReporter): FlowCollector<ParamsProvider> = reporter.toCollector()

/** [toCollector] under the name the filter screen's binder calls. */
fun ProfileReporter.toConsumer(): FlowCollector<ParamsProvider> = toCollector()
