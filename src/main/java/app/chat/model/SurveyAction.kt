/*
 * Two survey actions, answer and close, with no data of their own.
 */
package app.chat.model

enum class SurveyAction {
    ANSWER,
    CLOSE
}
