/*
 * Supplies the support view model factory, resolved from ChatDefaults on every call.
 */
package app.chat

object ServiceLocatorGetter : () -> SupportViewModelFactory {
    override fun invoke(): SupportViewModelFactory = ChatDefaults.instance.resolve(SupportViewModelFactory::class)
}
