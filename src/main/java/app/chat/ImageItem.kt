package app.chat

data class ImageItem(
    val id: String,
    val dialogId: String?,
    override val sendAt: Long,
    override val isNew: Boolean,
    val status: MessageStatus,
    val agent: Agent?,
    val attachment: Attachment,
    val progress: Progress
): ChatBaseStore() {
    /**
     * The message id serves as the key, so equal ids mean equal keys.
     */
    override fun getUserKey(): String = id
    override fun createQuery(): Agent? = agent
}
