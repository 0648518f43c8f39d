/*
 * An immutable holder for a single QuestionKind value.
 */
package app.chat

class QuestionTypeHolder(val questionType: QuestionKind)
