package app.chat

private class ChatListGetter(
    private val owner: SupportConfig
) : () -> Any? {
    /**
     * Queries the owner on every call, with no caching.
     */
    override fun invoke(): Any? = owner.getChatList()
}
