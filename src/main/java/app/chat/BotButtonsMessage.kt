/*
 * A chat item that carries bot buttons. It has value-style equality over all five fields and a
 * text form that lists each of them.
 */
package app.chat

class BotButtonsMessage(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val buttons: ArrayList<*>?
) : ChatItem() {
    /**
     * The key is the id alone, so two messages with the same id but different buttons or times
     * share a key.
     */
    override fun getUserKey(): String {
        return id
    }

    public override fun toString(): String {
        return "BotButtons(id=" + this.id + ", dialogId=" + this.dialogId + ", sendAt=" + this.sendAt + ", isNew=" + this.isNew + ", buttons=" + this.buttons + ")"
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BotButtonsMessage) {
            return false
        }
        val other2 = other
        if (this.id != other2.id) {
            return false
        }
        if (this.dialogId != other2.dialogId) {
            return false
        }
        if (this.sendAt != other2.sendAt) {
            return false
        }
        if (this.isNew != other2.isNew) {
            return false
        }
        // Lists are compared element by element, and a null list equals only another null list.
        return this.buttons == other2.buttons
    }

    public override fun hashCode(): Int {
        // Fields go into the hash in the same order that equals checks them, and a null dialogId
        // or a null buttons list adds 0.
        val result: Int =
            this.id.hashCode() * 31 + (dialogId?.hashCode() ?: 0)
        val sendAt: Long = this.sendAt
        val result2: Int =
            (buttons?.hashCode() ?: 0) + HashCombiner.combineHash(
                this.isNew,
                (result * 31 + sendAt.hashCode()) * 31,
                31
            )
        return result2
    }
}
