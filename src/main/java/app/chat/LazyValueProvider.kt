/*
 * Returns lazyDependency1's value cast to ChannelFlowHolder; any other type throws.
 */
package app.chat

internal class LazyValueProvider(
    private val lazyHolder: LazyDependencies,
) : () -> ChannelFlowHolder {
    override fun invoke(): ChannelFlowHolder {
        return lazyHolder.lazyDependency1.value as ChannelFlowHolder
    }
}
