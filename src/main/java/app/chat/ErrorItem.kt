package app.chat

/** A stored message of a kind this version can't show. */
data class ErrorItem(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean = false,
) : ChatItem() {
    override fun getUserKey(): String = id
}
