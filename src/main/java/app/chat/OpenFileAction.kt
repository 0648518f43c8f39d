/*
 * Request to open a message's file. The action counts as active only when isUserFile is true.
 */
package app.chat

data class OpenFileAction(
    val messageId: String,
    val fileName: String,
    val isUserFile: Boolean
) : ConditionHolder() {
    override val isActive: Boolean
        get() = isUserFile

    override fun toString(): String = "Open(messageId=$messageId, fileName=$fileName, isUserFile=$isUserFile)"
}
