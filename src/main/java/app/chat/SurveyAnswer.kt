/*
 * Holds one answer string as a read-only property.
 */
package app.chat

class SurveyAnswer(val answer: String)
