package app.chat

/**
 * An item of the chat screen: an id, its time, the calendar day it falls on and a new flag.
 */
abstract class DialogInfo {
    abstract val id: String

    abstract val timestamp: Long

    abstract val date: ChatDate

    abstract val isNew: Boolean

    /** The calendar day of the item, by which the date headers group the list. */
    fun getOperator(): ChatDate = date
}
