package app.chat

internal object ChatRepositoryFactory4 : () -> ChatRepositoryAdapter {
    /**
     * Each call builds a new adapter. The registered instance must be a MarkerFour.
     */
    override fun invoke(): ChatRepositoryAdapter = app.chat.ChatRepositoryAdapter(
        ChatDefaults.instance.get(MarkerFour::class)
    )
}
