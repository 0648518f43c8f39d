/*
 * Chat flow item that wraps a single bot message's info.
 */
package app.chat

data class BotMessage(val messageInfo: BotMessageInfo) : FlowItem
