package app.chat

/** The state of the chat source's session with the server. */
enum class SessionState {
    OPENED,
    CLOSED,
    ERROR,
    DISPOSED
}
