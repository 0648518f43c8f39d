/*
 * Data classes model a collection card segment: a nullable list of possibly null items plus page
 * info.
 */
package app.collection

data class CollectionCardItemSegmentWithPresale(
  val items: List<Item?>?,
  val pageInfo: PageInfo
) {
  data class Item(
    val id: Any,
    val title: String?,
    val posterUrl: String?,
    val price: Double?,
    val startDateTime: Any?,
    val venueTitle: String?,
    val isLiked: Boolean,
    val promotions: Promotions?
  )

  data class PageInfo(
    val __typename: String,
    val collectionPageInfo: CollectionPageInfo
  )

  /**
   * Shadows the top-level Promotions, hence the fully qualified field type.
   */
  data class Promotions(
    val __typename: String,
    val promotions: app.collection.Promotions
  )
}
