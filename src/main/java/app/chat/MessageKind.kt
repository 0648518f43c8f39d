package app.chat

/**
 * Kind of a row in `common_message`, the table that orders every stored message. The adapters
 * write it by name and pick the name by ordinal, so the order stays as declared.
 */
enum class MessageKind {
    OPERATOR_TEXT,
    OPERATOR_IMAGE,
    OPERATOR_FILE,
    CLIENT_TEXT,
    CLIENT_IMAGE,
    CLIENT_FILE,
    BOT_TEXT,
    SURVEY,
}
