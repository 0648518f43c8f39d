/*
 * Wraps another Logger and forwards debug, error and warning calls with throwable, tag and
 * arguments unchanged. It only prefixes the message with a fixed SupportChat label.
 */
package app.chat

import support.Logger

internal class SupportChatLogger(
    chatLogger: Logger
) : Logger {
    private val delegate: Logger = chatLogger

    override fun debug(
        throwable: Throwable?,
        tag: String?,
        message: String?,
        vararg args: Any?
    ) {
        // The string template renders a null message as the text null after the prefix.
        delegate.debug(throwable, tag, "SupportChat: $message", *args)
    }

    override fun error(
        throwable: Throwable?,
        tag: String?,
        message: String?,
        vararg args: Any?
    ) {
        delegate.error(throwable, tag, "SupportChat: $message", *args)
    }

    override fun warning(
        throwable: Throwable?,
        tag: String?,
        message: String?,
        vararg args: Any?
    ) {
        delegate.warning(throwable, tag, "SupportChat: $message", *args)
    }
}
