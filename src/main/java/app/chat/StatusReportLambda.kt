/*
 * Emits the chat config, using "not defined" for a missing chat id or ticket info.
 */
package app.chat

internal suspend fun ChatFragmentViewModel.reportStatus() {
    val config = ChatConfig(
        chatId ?: "not defined",
        ticketInfo?.asString() ?: "not defined",
        product
    )
    uiEvents.emit(config)
}
