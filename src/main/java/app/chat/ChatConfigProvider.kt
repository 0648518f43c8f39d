/*
 * Resolves the view-model factory from the shared service locator on every call.
 */
package app.chat

object ChatConfigProvider : () -> ChatViewModelFactory2 {

    override fun invoke(): ChatViewModelFactory2 {
        return ChatDefaults.serviceLocator.resolve()
    }
}
