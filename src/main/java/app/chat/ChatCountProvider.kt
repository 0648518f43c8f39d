package app.chat

internal class ChatCountProvider(
    private val message: SupportConfig
) : () -> Any? {

    override fun invoke(): Any? = message.idTokenProvider
}
