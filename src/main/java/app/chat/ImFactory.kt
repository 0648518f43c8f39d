package app.chat

/**
 * Each call builds a new ExitChatUseCase over the ChatRepository.
 */
private val imFactory = {
    ExitChatUseCase(ChatDefaults.getRepository(ChatRepository::class))
}
