/*
 * Bot message with an id, optional text parts and optional buttons.
 */
package app.chat

data class BotMessageInfo(
    val id: String,
    val textMessages: List<BotText>?,
    val botButtonsMessage: BotButtonsMessage?
)
