/*
 * Sealed base for messages that expose an optional id, so its subtypes must share this package and
 * module.
 */
package app.messages

sealed interface Identifiable: Message {
    val id: String?
}
