/*
 * Builds a LastMessageChecker around the MarkerFour instance that the service locator resolves.
 */
package app.chat

internal object SupportRepositoryFactory : () -> LastMessageChecker {
    override fun invoke(): LastMessageChecker {
        return LastMessageChecker(
            ChatDefaults.serviceLocator.resolve(MarkerFour::class),
        )
    }
}
