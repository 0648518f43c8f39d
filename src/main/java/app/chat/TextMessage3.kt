/*
 * Text chat message value; getUserKey returns the message id, and toString prints every field
 * under the label Text.
 */
package app.chat

internal data class TextMessage3(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val text: String?,
    val status: MessageStatus
): BaseValue() {
    override fun getUserKey(): String = id

    override fun toString(): String =
        "Text(id=$id, dialogId=$dialogId, sendAt=$sendAt, isNew=$isNew, text=$text, status=$status)"
}
