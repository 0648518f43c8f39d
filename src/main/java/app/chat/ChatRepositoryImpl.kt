/*
 * Exposes a local chat source and a listener, adding no behavior.
 */
package app.chat

class ChatRepositoryImpl(
    val chatLocalSource: ChatLocalSource,
    val dispatchers: ChatEventListener,
) : ChatStateMarker
