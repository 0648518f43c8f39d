/*
 * Publishes an NPS answer event built from a survey answer, tagged with a random correlation id;
 * chatRepository must be a ChatRepositoryImpl2 for the cast to succeed.
 */
package app.chat

import java.util.UUID

class NpsSurveySubmitter(
    private val chatRepository: MarkerFour,
    private val idGenerator: EmptyPlaceholder,
) : SuspendUseCase<SurveyAnswer, Unit> {
    override suspend fun execute(answer: SurveyAnswer) {
        // A new random id on each call, so submitting the same answer twice produces two distinct
        // events.
        val correlationId = UUID.randomUUID().toString()
        val event = SurveyEvent(
            correlationId = correlationId,
            answer = answer.answer,
            kind = QuestionKind.NPS,
            type = SurveyEventType.ANSWER,
        )
        (chatRepository as ChatRepositoryImpl2).publishEvent(event)
    }
}
