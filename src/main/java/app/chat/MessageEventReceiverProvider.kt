/*
 * Returns the container's MessageEventReceiverRegistrar, or null when resolveOrNull finds none.
 */
package app.chat

internal object MessageEventReceiverProvider : () -> MessageEventReceiverRegistrar? {
    override fun invoke(): MessageEventReceiverRegistrar? =
        ChatDefaults.container.resolveOrNull(MessageEventReceiverRegistrar::class)
}
