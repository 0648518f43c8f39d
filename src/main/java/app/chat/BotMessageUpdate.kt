/*
 * Wraps a BotMessageInfo so that it can travel as a FlowItem.
 */
package app.chat

data class BotMessageUpdate(
    val messageInfo: BotMessageInfo
) : FlowItem
