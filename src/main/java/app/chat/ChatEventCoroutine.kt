package app.chat

import analytics5.SupportScreen

internal class ChatEventCoroutine(
    private val event: ConditionHolder,
    private val chatHandler: ChatFragmentViewModel
) {

    suspend fun run() {
        when (val event = this.event) {
            is RetryUpload2 -> {
                chatHandler.supportAppMetrica.reportEvent(SupportScreen.TapResend)
                chatHandler.uiEvents.emit(MessageRef(event.messageId, false))
            }
        }
    }
}
