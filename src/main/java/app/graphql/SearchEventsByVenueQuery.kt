/*
 * Describes a paged GraphQL query that lists announcements for one venue in one region, optionally
 * bounded by start and end dates. The constructor values become the operation's variables, which
 * serializeVariables() hands as a whole to the filter adapter. The response is parsed through
 * adapter() into the nested Data, SearchAnnouncementsByVenue, PageInfo and Item classes. Those
 * result classes mirror the selection set in the companion document, field for field. Every class
 * here compares and hashes by all of its properties.
 */
package app.graphql

import app.graphql.adapter.SearchAnnouncementsByVenueAdapter
import app.graphql.adapter.VenueScheduleFilterAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * skip and take are Optional, so a caller can leave paging unset. Optional.Absent and
 * Optional.Present(null) are distinct values, and equals treats them as different queries.
 */
class SearchEventsByVenueQuery(
    val venueId: Any,
    val regionId: Int,
    startDate: Optional<Any?>,
    endDate: Optional<Any?>,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
) : Query<SearchEventsByVenueQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * Declared without initializers and assigned in the init block below from the same-named
     * constructor parameters. equals, hashCode and toString all read these properties.
     */
    val startDate: Optional<Any?>
    val endDate: Optional<Any?>
    override fun document(): String = document

    override fun name(): String = "SearchEventsByVenue"

    override fun id(): String = "89bfb238a14b12d796f912229eeddd95811e5e29c8cc3e9c68fdf3ea5aac0775"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
        VenueScheduleFilterAdapter.toJson(writer, customScalarAdapters, this)

    override fun adapter(): Adapter<Data> = SearchAnnouncementsByVenueAdapter.obj()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchEventsByVenueQuery) return false
        if (venueId != other.venueId) return false
        if (regionId != other.regionId) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        return true
    }

    /**
     * Folds all six properties with the multiplier 31, in the same order equals compares them. For
     * example, if venueId hashes to 1 and regionId is 2, the running value is 31*1+2 = 33 before
     * startDate is folded in. Any change to the property list must update equals and hashCode
     * together.
     */
    override fun hashCode(): Int {
        var result: Int = venueId.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    override fun toString(): String = "SearchEventsByVenueQuery(venueId=$venueId, regionId=$regionId, startDate=$startDate, endDate=$endDate, skip=$skip, take=$take)"

    init {
        this.startDate = startDate
        this.endDate = endDate
    }

    class Data(val searchAnnouncementsByVenue: SearchAnnouncementsByVenue?) : Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (searchAnnouncementsByVenue != other.searchAnnouncementsByVenue) return false
            return true
        }

        override fun hashCode(): Int {
            // A null result hashes to 0, so two Data objects with no result are equal and hash
            // alike.
            var result: Int = searchAnnouncementsByVenue?.hashCode() ?: 0
            return result
        }

        override fun toString(): String = "Data(searchAnnouncementsByVenue=$searchAnnouncementsByVenue)"
    }

    /**
     * items is nullable and may contain null entries, while pageInfo is always present. A caller
     * paging with skip and take can use hasNextPage to decide whether to request another page.
     */
    class SearchAnnouncementsByVenue(val pageInfo: PageInfo, val items: List<Item?>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchAnnouncementsByVenue) return false
            if (pageInfo != other.pageInfo) return false
            if (items != other.items) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = pageInfo.hashCode()
            result = 31 * result + (items?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "SearchAnnouncementsByVenue(pageInfo=$pageInfo, items=$items)"
    }

    class PageInfo(val hasNextPage: Boolean) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false
            if (hasNextPage != other.hasNextPage) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = hasNextPage.hashCode()
            return result
        }

        override fun toString(): String = "PageInfo(hasNextPage=$hasNextPage)"
    }

    /**
     * Only maxCashback may be null; every other field is non-null. id and eventClosestDateTime are
     * typed Any, so equality on them relies on whatever objects the adapter produces.
     */
    class Item(
        val id: Any,
        val title: String,
        val category: String,
        val imageUri: String,
        val minPrice: Int,
        val venueTitle: String,
        val eventClosestDateTime: Any,
        val isLiked: Boolean,
        val maxCashback: Int?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (category != other.category) return false
            if (imageUri != other.imageUri) return false
            if (minPrice != other.minPrice) return false
            if (venueTitle != other.venueTitle) return false
            if (eventClosestDateTime != other.eventClosestDateTime) return false
            if (isLiked != other.isLiked) return false
            if (maxCashback != other.maxCashback) return false
            return true
        }

        override fun hashCode(): Int {
            var result: Int = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + category.hashCode()
            result = 31 * result + imageUri.hashCode()
            result = 31 * result + minPrice.hashCode()
            result = 31 * result + venueTitle.hashCode()
            result = 31 * result + eventClosestDateTime.hashCode()
            result = 31 * result + isLiked.hashCode()
            result = 31 * result + (maxCashback?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Item(id=$id, title=$title, category=$category, imageUri=$imageUri, minPrice=$minPrice, venueTitle=$venueTitle, eventClosestDateTime=$eventClosestDateTime, isLiked=$isLiked, maxCashback=$maxCashback)"
    }

    companion object {
        /**
         * The variable declarations give venueId as Long!, regionId as Int! and the rest as
         * nullable. ${'$'} emits a literal dollar sign inside the Kotlin string. The field's
         * arguments are listed in a different order from the declarations, which GraphQL does not
         * depend on.
         */
        val document: String
            get() = "query SearchEventsByVenue(${'$'}venueId: Long!, ${'$'}regionId: Int!, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime, ${'$'}skip: Int, ${'$'}take: Int) { searchAnnouncementsByVenue(venueId: ${'$'}venueId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage } items { id title category imageUri minPrice venueTitle eventClosestDateTime isLiked maxCashback } } }"
    }
}
