/*
 * A flow item that wraps one operator file message entity.
 */
package app.chat

data class OperatorFile(val message: FileMessageEntity) : FlowItem
