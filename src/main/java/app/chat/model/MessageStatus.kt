/*
 * Wire-level message statuses, translated to and from app.chat.MessageStatus by
 * MessageStatusMapping.
 */
package app.chat.model

enum class MessageStatus {
    SENT,
    DELIVERED,
    NOT_DELIVERED,
    READ,
}
