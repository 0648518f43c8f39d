package app.chat

/**
 * A user status the chat sends over the socket as a command.
 */
enum class ConnectionState {
    ONLINE,
    TYPING,
}
