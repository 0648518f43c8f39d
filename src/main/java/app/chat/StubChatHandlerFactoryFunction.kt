package app.chat

import app.chat.ChatDefaults

/**
 * Every call builds a new StubChatHandler around the chat repository (MarkerFour) looked up from
 * ChatDefaults.
 */
object StubChatHandlerFactoryFunction : () -> StubChatHandler {

    override fun invoke(): StubChatHandler = StubChatHandler(ChatDefaults.get(MarkerFour::class))
}
