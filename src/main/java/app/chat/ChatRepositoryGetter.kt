/*
 * Returns the owner's lazyDependency10 value each time it is invoked as a function.
 */
package app.chat

internal class ChatRepositoryGetter(private val owner: LazyDependencies) : Function0<AppealsNetworkApi> {
    override fun invoke(): AppealsNetworkApi = owner.lazyDependency10.value
}
