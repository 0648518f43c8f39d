package app.chat

internal data class UnsupportedMessage(
    val message: ErrorItem
) : FlowItem {

    override fun toString(): String = "Unsupported(message=$message)"
}
