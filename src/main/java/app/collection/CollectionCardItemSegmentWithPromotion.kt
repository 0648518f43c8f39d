package app.collection

/**
 * One page of collection items. Two segments are equal only when both the item list and pageInfo
 * are equal.
 */
class CollectionCardItemSegmentWithPromotion(
    val items: List<Item?>?,
    val pageInfo: PageInfo,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionCardItemSegmentWithPromotion) return false

        // List equality depends on order and on each Item's equals. A null list matches only
        // another null list.
        if (items != other.items) return false
        if (pageInfo != other.pageInfo) return false

        return true
    }

    /**
     * Hashes exactly the fields compared in equals, so equal segments hash alike. A null items
     * list contributes 0.
     */
    override fun hashCode(): Int {
        var result = items?.hashCode() ?: 0
        result = 31 * result + pageInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "CollectionCardItemSegmentWithPromotion(items=$items, pageInfo=$pageInfo)"
    }

    /**
     * Only id and isLiked are non-null. Every other field may be absent from the response.
     */
    class Item(
        val id: Any,
        val title: String?,
        val cashback: Double?,
        val posterUrl: String?,
        val price: Double?,
        val startDateTime: Any?,
        val venueTitle: String?,
        val isLiked: Boolean,
        val promotion: Promotion?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (id != other.id) return false
            if (title != other.title) return false
            if (cashback != other.cashback) return false
            if (posterUrl != other.posterUrl) return false
            if (price != other.price) return false
            if (startDateTime != other.startDateTime) return false
            if (venueTitle != other.venueTitle) return false
            if (isLiked != other.isLiked) return false
            if (promotion != other.promotion) return false

            return true
        }

        override fun hashCode(): Int {
            // id is typed Any, so its hash comes from whatever runtime value the adapter produced.
            var result = id.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (posterUrl?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (venueTitle?.hashCode() ?: 0)
            result = 31 * result + isLiked.hashCode()
            result = 31 * result + (promotion?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, title=$title, cashback=$cashback, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$isLiked, promotion=$promotion)"
        }
    }

    /**
     * Pairs the object's __typename with the fragment fields read from the same JSON object.
     */
    class PageInfo(
        val typename: String,
        val collectionPageInfo: CollectionPageInfo,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false

            if (typename != other.typename) return false
            if (collectionPageInfo != other.collectionPageInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = typename.hashCode()
            result = 31 * result + collectionPageInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "PageInfo(__typename=$typename, collectionPageInfo=$collectionPageInfo)"
        }
    }

    /**
     * A promotion is identified by its title alone.
     */
    class Promotion(
        val title: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Promotion) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String {
            return "Promotion(title=$title)"
        }
    }
}
