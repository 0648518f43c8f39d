/*
 * Returns the FaqCategoryRepository resolved from the shared service locator on each call.
 */
package app.chat

object ResolveCallProvider : () -> FaqCategoryRepository {
    override fun invoke(): FaqCategoryRepository {
        return ChatDefaults.serviceLocator.resolve(FaqCategoryRepository::class)
    }
}
