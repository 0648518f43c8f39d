/*
 * Names one message by its id and whether it has a file, and is used wherever a ChatSettings is
 * expected.
 */
package app.chat

class MessageRef(
    val messageId: String,
    val withFile: Boolean,
) : ChatSettings
