/*
 * A chat dialog entry with bot buttons; the list and its items may be null.
 */
package app.chat

data class BotButtons(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val buttons: List<Any?>?
) : DialogInfo()
