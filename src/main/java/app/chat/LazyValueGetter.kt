/*
 * Returns holder.lazyDependency8's value cast to HistoryNetworkApi; any other type throws
 * ClassCastException.
 */
package app.chat

class LazyValueGetter(
    private val holder: LazyDependencies
) : Function0<HistoryNetworkApi> {
    override fun invoke(): HistoryNetworkApi {
        return holder.lazyDependency8.value as HistoryNetworkApi
    }
}
