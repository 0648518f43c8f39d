/*
 * Wraps an image item as a flow item, and toString renders it as OperatorImage(message=...).
 */
package app.chat

internal data class OperatorImageMessage(
    val message: ImageItem,
) : FlowItem {
    override fun toString(): String = "OperatorImage(message=$message)"
}
