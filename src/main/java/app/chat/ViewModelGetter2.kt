/*
 * Reads the owner's lazyDependency15, initializing it on first use, and casts it to ValueProvider.
 */
package app.chat

internal class ViewModelGetter2(private val owner: LazyDependencies) : () -> ValueProvider {
    override fun invoke(): ValueProvider = owner.lazyDependency15.value as ValueProvider
}
