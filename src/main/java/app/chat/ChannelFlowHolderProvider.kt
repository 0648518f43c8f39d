/*
 * Factory that returns a new ChannelFlowHolder on each call, typed as Any.
 */
package app.chat

object ChannelFlowHolderProvider : () -> Any {
    override fun invoke(): Any = ChannelFlowHolder()
}
