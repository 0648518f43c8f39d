/*
 * A DialogInfo entry for a system event; it adds only a SystemEventType to the shared id,
 * timestamp, date and isNew.
 */
package app.chat

import app.chat.model.SystemEventType

public data class SystemMessage(
    public override val id: String,
    public override val timestamp: Long,
    public override val date: ChatDate,
    public override val isNew: Boolean,
    public val commandType: SystemEventType,
) : DialogInfo()
