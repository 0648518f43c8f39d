package app.chat

/**
 * Delivery status of a stored chat message. The Room adapters write it by name and pick the name
 * by ordinal, so the order stays PENDING, DELIVERED, NOT_DELIVERED, RETRYING.
 */
enum class MessageStatus {
    PENDING,
    DELIVERED,
    NOT_DELIVERED,
    RETRYING,
}
