/*
 * Base of conversation entries that expose a delivery status.
 */
package app.chat

abstract class BaseMessage : DialogInfo() {
    abstract val status: MessageStatus
}
