/*
 * Supplies the registrar by reading the owner's lazy dependency on each call.
 */
package app.chat

internal class ClientLazyGetter(private val owner: LazyDependencies) : () -> MessageEventReceiverRegistrar {
    override fun invoke() = owner.lazyDependency4.value
}
