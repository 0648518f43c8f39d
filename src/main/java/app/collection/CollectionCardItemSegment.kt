/*
 * Holds one page of collection card items, where both the list and each entry may be null,
 * together with the paging info it always requires.
 */
package app.collection

data class CollectionCardItemSegment(
    val items: List<Item?>?,
    val pageInfo: PageInfo
) {
    /**
     * One card entry: only id and isLiked are non-null, and startDateTime is kept untyped as Any.
     */
    data class Item(
        val id: Any,
        val title: String?,
        val cashback: Double?,
        val posterUrl: String?,
        val price: Double?,
        val startDateTime: Any?,
        val venueTitle: String?,
        val isLiked: Boolean
    )

    data class PageInfo(
        val __typename: String,
        val collectionPageInfo: CollectionPageInfo
    )

}
