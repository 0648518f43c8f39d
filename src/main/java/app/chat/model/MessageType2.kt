package app.chat.model

enum class MessageType2 {
    /**
     * Gson matches these by constant name; unknown types read as null.
     */
    TEXT,

    FILE,

    /**
     * Message about closed chat.
     */
    CLOSE_CHAT,

    /**
     * Message that was sent by operator to move the client between pages
     */
    COMMAND,

    /**
     * Message with a survey object for the client
     */
    SURVEY,

    /**
     * Suggestion message
     */
    SUGGESTION,
}
