/*
 * Lambda that builds an ExitChatUseCase over the repository ChatDefaults returns for
 * ChatRepository3.
 */
package app.chat

internal val imFactory = {
    ExitChatUseCase(ChatDefaults.getRepository(ChatRepository3::class))
}
