package app.chat

import analytics5.SupportScreen

internal class MessageChunkSender(
    private val text: String,
    private val isConnected: Boolean,
    private val owner: ChatFragmentViewModel
) {
    suspend fun send() {
        // Разбиваем текст на части не длиннее 500 символов, по возможности после пробела
        val parts = ArrayList<String>()
        var rest = text
        // Example: 1200 chars with a space at index 489 of each 500-char window splits into 490,
        // 490 and 220. Without a space the cut falls at 500.
        while (rest.length > 500) {
            val head = rest.substring(0, 500)
            val lastSpace = head.lastIndexOf(' ')
            val end = if (lastSpace != -1) lastSpace + 1 else 500
            parts.add(rest.substring(0, end))
            rest = rest.substring(end)
        }
        parts.add(rest)
        if (parts.size > 1) owner.supportAppMetrica(SupportScreen.ConfirmedMessageSplit)
        // Parts go out in order, all with the same isConnected; a failed part is only reported, later
        // parts still send.
        parts.forEach {
            when (val response = owner.sendNewMessageUseCase.sendMessage(
                TextMessage2(text = it, flag = isConnected)
            )) {
                is ErrorResult -> owner.supportAppMetrica(
                    SupportScreen.SendMessageFailure("${response.exception.message}")
                )
                else -> { /* no need to process */ }
            }

            owner.finishSurveyWithDelay()
        }
    }
}
