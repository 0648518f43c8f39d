/*
 * Holds one announcement read from JSON. Its id, title and events are required; the text fields,
 * live id and category may be absent.
 */
package app.collection

data class Announcement(
  val id: Any,
  val title: String,
  val alias: String?,
  val description: String?,
  val imageUrl: String?,
  val liveId: Any?,
  val category: Category?,
  val events: List<Event>
) {
  data class Category(
    val id: Int
  )

  data class Event(
    val startDateTime: Any,
    val date_time_offset: Int,
    val venue: Venue?
  )

  data class Venue(
    val title: String
  )
}
