package app.chat

/**
 * Wraps one AnswerOption and holds no other state.
 */
internal class AnswerHolder(val answer: AnswerOption)
