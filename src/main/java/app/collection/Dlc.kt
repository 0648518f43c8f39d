/*
 * Holds an item with untyped id and expiration values, an optional manifest string and an optional
 * announcement.
 */
package app.collection

data class Dlc(
  val id: Any,
  val expirationDateTimeUtc: Any,
  val manifest: String?,
  val announcement: Announcement?
) {
  data class Announcement(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val liveId: Any?
  )
}
