/*
 * Publishes a survey answer through the repository as an FCR answer message with a freshly
 * generated message id; only the answer's id is sent.
 */
package app.chat

class ChatAnswerSender(
    private val chatRepository: MarkerFour,
    private val idGenerator: IdGenerator
) : UseCase<AnswerHolder, Unit> {
    override suspend fun execute(params: AnswerHolder) {
        chatRepository.publishEvent(
            SurveyAnswerMessage(
                id = idGenerator.nextMessageId(),
                answer = params.answer.id,
                questionType = QuestionType.FCR,
                messageType = MessageType.ANSWER
            )
        )
    }
}
