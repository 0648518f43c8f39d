package app.chat

/**
 * Base of the chat screen's operator rows, as the Java items extend it (with a marker argument
 * that is not used).
 */
abstract class UiItem() : DialogInfo() {
    constructor(marker: Int) : this()
}

typealias ChatListItem = UiItem
