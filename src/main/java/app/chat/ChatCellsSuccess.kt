/*
 * Success state holding the chat cell list, with a shorter string form.
 */
package app.chat

data class ChatCellsSuccess(val cells: ArrayList<Cell2>) : MarkerOne {
    override fun toString(): String = "Success(cells=$cells)"
}
