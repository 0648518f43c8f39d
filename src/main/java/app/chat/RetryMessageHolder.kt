/*
 * Holds retryMessageId as its single read-only property.
 */
package app.chat

class RetryMessageHolder(val retryMessageId: String)
