/*
 * Wraps a FileMessage so it can be passed along as a FlowItem.
 */
package app.chat

data class ClientFileUpdate(val message: FileMessage) : FlowItem
