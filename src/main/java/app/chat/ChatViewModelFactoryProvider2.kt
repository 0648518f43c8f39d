/*
 * Resolves ChatViewModelFactory7 from ChatDefaults.serviceLocator on each call and returns it
 * typed as Any.
 */
package app.chat

internal object ChatViewModelFactoryProvider2 : (() -> Any) {
    override fun invoke(): Any {
        return ChatDefaults.serviceLocator.resolve(ChatViewModelFactory7::class)
    }
}
