/*
 * Pairs an answer's number, kept as text, with its description.
 */
package app.chat

data class AnswerOption(val answerNumber: String, val description: String)
