/*
 * Handles a RetryUpload event by logging a resend tap and emitting a MessageRef for that message,
 * and ignores any other event.
 */
package app.chat

import analytics5.SupportScreen

internal class StateEventHandler(
    private val eventPayload: AbstractFlag,
    private val viewModel: ChatFragmentViewModel
) {
    suspend operator fun invoke() {
        val b2 = eventPayload
        when (b2) {
            is RetryUpload -> {
                viewModel.supportAppMetrica.invoke(SupportScreen.TapResend)
                viewModel.uiEvents.emit(MessageRef(b2.messageId, true))
            }
        }
    }
}
