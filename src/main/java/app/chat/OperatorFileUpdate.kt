/*
 * Wraps a FileMessageEntity so that it can be emitted as a FlowItem.
 */
package app.chat

internal data class OperatorFileUpdate(val message: FileMessageEntity) : FlowItem
