/*
 * Four author kinds a chat message can carry, with no data.
 */
package app.chat.model

enum class MessageAuthor {
    CLIENT,
    OPERATOR,
    SYSTEM,
    BOT
}
