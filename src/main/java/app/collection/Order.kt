/*
 * Models an order as immutable data classes: amounts, refund state, tickets, and the event with
 * its announcement, optional state and optional venue. The nested types form a tree from Order
 * through Event and Venue down to the three map-link classes under hintsOnMap.
 * AnnouncementAdapter3 reads and writes the Announcement node.
 */
package app.collection

import app.announcement.model.RefundState

public data class Order(
  public val id: Any,
  public val number: String,
  public val sum: Any,
  public val cashbackAmount: Any,
  public val refundState: RefundState,
  public val ticketCount: Int,
  public val downloadAll: String?,
  public val tickets: List<Ticket?>,
  public val event: Event,
) {
  /**
   * Mirrors the five keys of AnnouncementAdapter3. alias is the only nullable field, matching the
   * NullableStringAdapter used for it.
   */
  public data class Announcement(
    public val liveId: Any,
    public val alias: String?,
    public val title: String,
    public val imageUrl: String,
    public val linkToAnnouncement: String,
  )

  /**
   * announcement is required while state and venue may be null, so code reading an event must
   * handle a missing venue.
   */
  public data class Event(
    public val state: State?,
    public val liveId: Any,
    public val isArchived: Boolean,
    public val startDateTime: Any,
    public val announcement: Announcement,
    public val venue: Venue?,
  )

  /**
   * GoogleMaps, TwoGisMaps and YandexMaps share the same three nullable links. Because they are
   * separate data classes, instances of different types never compare equal.
   */
  public data class GoogleMaps(
    public val howToGetThereLink: String?,
    public val whereToParkingLink: String?,
    public val whereToEatLink: String?,
  )

  public data class HintsOnMap(
    public val yandexMaps: YandexMaps?,
    public val googleMaps: GoogleMaps?,
    public val twoGisMaps: TwoGisMaps?,
  )

  public data class State(
    public val isCanceled: Boolean,
    public val isMoved: Boolean,
  )

  /**
   * Only id and price are required, and every display field may be null.
   */
  public data class Ticket(
    public val id: Any,
    public val placeSeat: String?,
    public val placeRow: String?,
    public val sectionName: String?,
    public val locationName: String?,
    public val number: String?,
    public val price: Any,
    public val eTicketUrl: String?,
  )

  public data class TwoGisMaps(
    public val howToGetThereLink: String?,
    public val whereToParkingLink: String?,
    public val whereToEatLink: String?,
  )

  public data class Venue(
    public val liveId: Any,
    public val title: String,
    public val address: String,
    public val imageUrl: String,
    public val hintsOnMap: HintsOnMap?,
  )

  public data class YandexMaps(
    public val howToGetThereLink: String?,
    public val whereToParkingLink: String?,
    public val whereToEatLink: String?,
  )
}
