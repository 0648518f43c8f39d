/*
 * Returns the owner's lazyDependency14 value cast to DataSource, and any other type throws.
 */
package app.chat

class ViewModelLazyAccessor(
    private val owner: LazyDependencies
) : () -> DataSource {
    override fun invoke(): DataSource {
        return owner.lazyDependency14.value as DataSource
    }
}
