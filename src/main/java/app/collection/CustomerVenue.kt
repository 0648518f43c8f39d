/*
 * Holds one customer-venue record, with the venue's type name kept beside its full Venue data.
 */
package app.collection

data class CustomerVenue(
  val activeUntilUtc: String?,
  val createDateTimeUtc: String,
  val venueId: Any,
  val venue: Venue
) {
  data class Venue(
    val typename: String,
    val venue: app.collection.Venue
  )
}
