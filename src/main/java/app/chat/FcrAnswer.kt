/*
 * Wraps one AnswerOption as a ChatMarker3, with data-class equality on that option.
 */
package app.chat

data class FcrAnswer(val answer: AnswerOption) : ChatMarker3
