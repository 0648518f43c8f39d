/*
 * Holds the answer text of an NPS reply as a ChatMarker3.
 */
package app.chat

data class NpsAnswer(
    val answer: String
) : ChatMarker3
