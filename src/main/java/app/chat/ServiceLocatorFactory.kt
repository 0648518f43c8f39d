/*
 * Returns the ChatViewModelFactory13 resolved from the shared chat service locator.
 */
package app.chat

object ServiceLocatorFactory : () -> Any? {
    override fun invoke(): Any? {
        val serviceLocator = ChatDefaults.serviceLocator
        return serviceLocator.resolve(ChatViewModelFactory13::class)
    }
}
