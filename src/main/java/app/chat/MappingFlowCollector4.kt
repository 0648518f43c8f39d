package app.chat

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector4(
    private val upstream: FlowCollector<Any?>,
    private val mapper: SurveyRepository
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each emitted value must be a List<SurveyWithAnswers>; an empty list emits an empty list.
        val list = (value as List<SurveyWithAnswers>).map {
            mapper.mapSurvey(it)
        }
        upstream.emit(list)
    }
}
