package app.chat

/** Whether the chat source runs in the server's debug mode (DEBUG_MODE_ON / DEBUG_MODE_OFF). */
enum class TypingState {
    ON,
    OFF
}
