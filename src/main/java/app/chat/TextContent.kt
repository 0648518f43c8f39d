/*
 * Holds a text value and a reset flag, and is used wherever a ChatStateMarker is expected.
 */
package app.chat

class TextContent(
    val text: String,
    val reset: Boolean,
) : ChatStateMarker
