/*
 * Bot text message in a dialog, with flags for compact layout, name, avatar and an optional agent.
 */
package app.chat

data class BotTextMessage(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val text: String,
    val isCompact: Boolean,
    val isWithName: Boolean,
    val isWithAvatar: Boolean,
    val agent: Agent?
) : DialogInfo()
