/*
 * Three suggestion kinds that Gson matches by their exact constant names.
 */
package app.chat.model

enum class SuggestionType {
    TEXT,
    BUTTON,
    INLINEBUTTON
}
