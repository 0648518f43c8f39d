package app.chat

/**
 * Represents a text item in the chat settings menu.
 *
 * @param text The text to be displayed in the chat settings menu.
 */
class TextItem(val text: String) : ChatSettings {

}
