/*
 * One client text message: the common DialogInfo fields plus text, status and isCompact.
 */
package app.chat

internal data class ClientTextMessage(
    override val id: String,
    override val timestamp: Long,
    override val date: ChatDate,
    override val isNew: Boolean,
    val text: String,
    val status: MessageStatus,
    val isCompact: Boolean
) : DialogInfo()
