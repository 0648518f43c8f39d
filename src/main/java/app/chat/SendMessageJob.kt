/*
 * Resends a message. It reopens the appeal, records a resend tap, and then runs the retry use
 * case. An ErrorResult becomes a failure event, and a thrown exception is logged.
 */
package app.chat

import analytics5.SupportScreen

class SendMessageJob(
    private val viewModel: ChatFragmentViewModel,
    private val message: String,
) {
    suspend fun run() {
        // This call and the first emit sit outside the try, so their exceptions reach the caller.
        viewModel.reopenResolvedAppeal()
        viewModel.supportAppMetrica.emit(
            SupportScreen.TapResendAlt
        )
        try {
            val result = viewModel.retryMessageSendingUseCase.invoke(
                RetryMessageHolder(message)
            )
            if (result is ErrorResult) {
                val error = result.exception
                // A null error message becomes the text "null" through toString().
                viewModel.supportAppMetrica.emit(
                    SupportScreen.SendMessageFailure(error.message.toString())
                )
            }
        } catch (exception: Throwable) {
            // When no logger is present, the exception is dropped without a trace.
            viewModel.logger?.error(exception, tag = "ChatFragmentViewModel")
        }
    }
}
