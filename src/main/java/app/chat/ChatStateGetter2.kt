package app.chat

private class ChatStateGetter2(
    private val owner: SupportConfig
) : () -> Any? {
    /**
     * Queries the owner on every call, with no caching.
     */
    override fun invoke(): Any? = owner.getContactEmail()
}
