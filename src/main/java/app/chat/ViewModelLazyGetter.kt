/*
 * Reads the lazy idTokenCache value and casts it to IdTokenCache.
 */
package app.chat

private class ViewModelLazyGetter(val viewModelLazy: LazyDependencies) : () -> IdTokenCache {

    override fun invoke() = viewModelLazy.idTokenCacheLazy.value as IdTokenCache
}
