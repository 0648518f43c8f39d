/*
 * Defines the FilterCollection GraphQL query, which asks searchCardCollectionAnnouncements for one
 * page of announcement cards from a collection in a region. The eight constructor properties are
 * the query variables. The four Ints are required in the query text, while filters, sorting and
 * the two dates are Optional, so each can be left out. serializeVariables hands this instance to
 * EventSearchInputAdapter to write them, and AnnouncementsAdapter2 parses the reply into Data,
 * which nests PageInfo and a list of Item cards. Query equality and hashing cover all eight
 * variables.
 */
package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.AnnouncementsAdapter2
import app.graphql.adapter.EventSearchInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Optional separates an absent variable from one that is explicitly set, so Optional.Absent and
 * Optional.Present(null) are distinct values and compare unequal in equals below.
 */
class FilterCollectionQuery(val collectionId: Int, val regionId: Int, val take: Int, val skip: Int, val filters: Optional<List<FilterInput>?>, val sorting: Optional<SortingInput?>, val startDate: Optional<Any?>, val endDate: Optional<Any?>) : Query<FilterCollectionQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * As List<Item?>? declares, items may be null and may also hold null cards. A null list adds 0
     * to the hash, while an empty list adds 1, so the two stay distinct.
     */
    class SearchCardCollectionAnnouncements(val pageInfo: PageInfo, val items: List<Item?>?) {
        
        override fun toString() = "SearchCardCollectionAnnouncements(pageInfo=$pageInfo, items=$items)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchCardCollectionAnnouncements) return false
            if (pageInfo != other.pageInfo) return false
            if (items != other.items) return false
            return true }
        
        override fun hashCode(): Int {
            var result = pageInfo.hashCode()
            result = 31 * result + (items?.hashCode() ?: 0)
            return result }

    }
    /**
     * hashCode uses Kotlin's nullable hashCode extension, so a reply with no
     * searchCardCollectionAnnouncements hashes to 0.
     */
    class Data(val searchCardCollectionAnnouncements: SearchCardCollectionAnnouncements?) : Query.Data {
        
        override fun hashCode() = searchCardCollectionAnnouncements.hashCode()
        
        override fun toString() = "Data(searchCardCollectionAnnouncements=$searchCardCollectionAnnouncements)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (searchCardCollectionAnnouncements != other.searchCardCollectionAnnouncements) return false
            return true }

    }
    /**
     * Holds the pagination state of the reply. The JVM hashes true as 1231 and false as 1237. For
     * hasNextPage=true, hasPreviousPage=false, nextCollectionId=5 and hasNextCollection=false, the
     * hash starts at 1231, then 31*1231+1237=39398, then 31*39398+5=1221343, then
     * 31*1221343+1237=37862870.
     */
    class PageInfo(val hasNextPage: Boolean, val hasPreviousPage: Boolean, val nextCollectionId: Int, val hasNextCollection: Boolean) {
        
        override fun toString() = "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, nextCollectionId=$nextCollectionId, hasNextCollection=$hasNextCollection)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false
            if (hasNextPage != other.hasNextPage) return false
            if (hasPreviousPage != other.hasPreviousPage) return false
            if (nextCollectionId != other.nextCollectionId) return false
            if (hasNextCollection != other.hasNextCollection) return false
            return true }
        
        override fun hashCode(): Int {
            var result = hasNextPage.hashCode()
            result = 31 * result + hasPreviousPage.hashCode()
            result = 31 * result + nextCollectionId.hashCode()
            result = 31 * result + hasNextCollection.hashCode()
            return result }

    }
    /**
     * Holds one card. Every field except id and isLiked is nullable. Because id and startDateTime
     * are typed Any, their equality depends on the runtime values the adapter stores.
     */
    class Item(val id: Any, val title: String?, val cashback: Double?, val posterUrl: String?, val price: Double?, val startDateTime: Any?, val venueTitle: String?, val isLiked: Boolean) {
        
        override fun toString() = "Item(id=$id, title=$title, cashback=$cashback, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$isLiked)"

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
            return true }
        
        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (posterUrl?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (venueTitle?.hashCode() ?: 0)
            result = 31 * result + isLiked.hashCode()
            return result }

    }

    override fun name() = "FilterCollection"

    override fun id() = "1e9c05aa71e6f4cabd1a1311a6ae1a851ba8df2a9963e9845808977b7677d6f4"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Passes the whole query rather than a variables map. The adapter reads the eight
        // properties from it, so how Absent Optionals are written is decided there.
        EventSearchInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AnnouncementsAdapter2.obj()

    override fun document() = queryString

    /**
     * Two queries are equal only when all eight variables match. For example, the same collection
     * requested with skip=0 and with skip=20 gives two unequal queries, which generally have
     * different hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterCollectionQuery) return false
        if (collectionId != other.collectionId) return false
        if (regionId != other.regionId) return false
        if (take != other.take) return false
        if (skip != other.skip) return false
        if (filters != other.filters) return false
        if (sorting != other.sorting) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        return true }
    
    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + take.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + sorting.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result }
    
    override fun toString() = "FilterCollectionQuery(collectionId=$collectionId, regionId=$regionId, take=$take, skip=$skip, filters=$filters, sorting=$sorting, startDate=$startDate, endDate=$endDate)"

    companion object {
        /**
         * Declares collectionId, regionId, take and skip as Int! and the other variables as
         * nullable types, matching which properties are Optional. ${'$'} inserts a literal dollar
         * sign, because a bare $ would start a Kotlin string template.
         */
        val queryString: String
            get() = "query FilterCollection(${'$'}collectionId: Int!, ${'$'}regionId: Int!, ${'$'}take: Int!, ${'$'}skip: Int!, ${'$'}filters: [FilterInput!], ${'$'}sorting: SortingInput, ${'$'}startDate: DateTime, ${'$'}endDate: DateTime) { searchCardCollectionAnnouncements(collectionId: ${'$'}collectionId, regionId: ${'$'}regionId, take: ${'$'}take, skip: ${'$'}skip, filters: ${'$'}filters, sorting: ${'$'}sorting, startDate: ${'$'}startDate, endDate: ${'$'}endDate) { pageInfo { hasNextPage hasPreviousPage nextCollectionId hasNextCollection } items { id title cashback posterUrl price startDateTime venueTitle isLiked } } }"

    }
}
