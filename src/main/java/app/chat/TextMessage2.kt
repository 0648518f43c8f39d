/*
 * Plain holder for a text and a flag; as a non-data class, equality is by identity.
 */
package app.chat

internal class TextMessage2(
    val text: String,
    val flag: Boolean,
)
