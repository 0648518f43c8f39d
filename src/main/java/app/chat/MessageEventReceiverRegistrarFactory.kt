/*
 * Returns a new MessageEventReceiverRegistrar on each call and caches nothing.
 */
package app.chat

object MessageEventReceiverRegistrarFactory : () -> Any {
    override fun invoke(): Any {
        return MessageEventReceiverRegistrar()
    }
}
