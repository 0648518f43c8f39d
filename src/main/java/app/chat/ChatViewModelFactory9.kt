/*
 * Each call builds a new EmptyChatHandler from the ChatRepository2 held in ChatDefaults.
 */
package app.chat

object  ChatViewModelFactory9: ()-> EmptyChatHandler {
    override  fun   invoke()  : EmptyChatHandler  = EmptyChatHandler(ChatDefaults.get(ChatRepository2::class))

}
