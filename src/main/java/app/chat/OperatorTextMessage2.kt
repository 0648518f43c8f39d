/*
 * Chat list item for an operator's text, with flags for compact layout, name and avatar, and a
 * nullable agent.
 */
package app.chat

internal data class OperatorTextMessage2(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val text: String,
    val isCompact: Boolean,
    val isWithName: Boolean,
    val isWithAvatar: Boolean,
    val agent: Agent?
) : UiItem()
