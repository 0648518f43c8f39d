/*
 * Wraps one AnswerOption in a holder with a single read-only property.
 */
package app.chat

class AnswerHolder(val answer: AnswerOption)
