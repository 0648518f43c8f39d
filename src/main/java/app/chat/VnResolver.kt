package app.chat

/**
 * A resolver that returns the [ChatEventListener2] instance.
 *
 * This function is invoked when the [ChatEventListener2] instance is needed.
 */
object VnResolver : Function0<ChatEventListener2> {
    override fun invoke(): ChatEventListener2 {
        // The listener is looked up in the shared container on every call. Nothing is cached here.
        return ChatDefaults.container.get(ChatEventListener2::class)
    }
}
