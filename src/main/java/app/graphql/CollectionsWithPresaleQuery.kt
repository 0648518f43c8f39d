/*
 * Describes one GraphQL query that asks for the announcement card collections of a region, paged
 * by optional skip and take values. serializeVariables hands the constructor values to
 * RegionPagingInputAdapter, and document() returns the query text held in the companion. adapter()
 * reads the reply into Data, which nests AnnouncementCardCollections, Item, Announcements,
 * AnnouncementItem and Promotions in that order, with PageInfo beside the items. The query and
 * every reply class compare by value, field by field, so instances built from equal values are
 * equal and share a hash code.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import app.graphql.adapter.AnnouncementCardCollectionsAdapter
import app.graphql.adapter.RegionPagingInputAdapter

/**
 * skip and take are Optional<Int?>, so an absent value and a present null are different values.
 * Both equals and hashCode look at the Optional wrapper, so a query built with an absent skip is
 * not equal to one built with a present null skip.
 */
class CollectionsWithPresaleQuery(
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>

) : Query<CollectionsWithPresaleQuery.Data> {

    override fun rootField() = queryRootField

    override fun name(): String {
        return "CollectionsWithPresale"
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes no JSON itself: RegionPagingInputAdapter receives this whole query and writes
        // regionId, skip and take from it.
        RegionPagingInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> {
        // obj() wraps the adapter so that it works on a JSON object, and the return type fixes the
        // parsed result to Data.
        return AnnouncementCardCollectionsAdapter.obj()
    }

    override fun document(): String {
        return query
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionsWithPresaleQuery) return false
        if (regionId != other.regionId) return false
        if (skip != other.skip) return false
        if (take != other.take) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the multiplier 31 in constructor order, which keeps the hash in
        // step with equals. With regionId 7 the hash is (31 * 7 + skip.hashCode()) * 31 +
        // take.hashCode().
        var result = regionId
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    override fun id(): String {
        return "d3af0b8cfa316e5f5fe5ec0f31c899d4eb8968e6f2826cee17098813135f96a6"
    }

    override fun toString(): String {
        return "CollectionsWithPresaleQuery(regionId=" + regionId + ", skip=" + skip + ", take=" + take + ")"
    }

    companion object {
        /**
         * A getter with no backing field returns the same literal on each read, and the dollar
         * signs are escaped so Kotlin does not read them as string templates. regionId is declared
         * Int! and must be given, while skip and take may be null. The Promotions fragment is
         * defined after the operation and spread under promotions next to __typename.
         */
        val query: String
            get() = "query CollectionsWithPresale(\$regionId: Int!, \$skip: Int, \$take: Int) { announcementCardCollections(regionId: \$regionId, skip: \$skip, take: \$take) { items { id title announcements { items { id title posterUrl startDateTime venueTitle price isLiked promotions { __typename ...Promotions } } } announcementsTotalCount } pageInfo { hasNextPage hasPreviousPage } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
    }

    /**
     * One page of collections: the list and each of its entries may be null, while pageInfo is
     * always present.
     */
    class AnnouncementCardCollections(
        val items: List<Item?>?,
        val pageInfo: PageInfo
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnnouncementCardCollections) return false
            if (items != other.items) return false
            if (pageInfo != other.pageInfo) return false
            return true
        }

        override fun hashCode(): Int {
            // items is nullable, and Kotlin's hashCode on a nullable receiver gives 0 for null,
            // which matches the ?: 0 form used in the other classes.
            var result = items.hashCode()
            result = 31 * result + pageInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "AnnouncementCardCollections(items=$items, pageInfo=$pageInfo)"
        }
    }

    class Announcements(
        val items: List<AnnouncementItem?>?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Announcements) return false
            if (items != other.items) return false
            return true
        }

        override fun hashCode(): Int {
            return items?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Announcements(items=" + items + ")"
        }
    }

    class Data(
        val announcementCardCollections: AnnouncementCardCollections?
    ) : Query.Data {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (announcementCardCollections != other.announcementCardCollections) return false
            return true
        }

        override fun hashCode(): Int {
            return announcementCardCollections?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Data(announcementCardCollections=" + announcementCardCollections + ")"
        }
    }

    /**
     * announcementsTotalCount is typed Any, so equality rests on the runtime type the adapter
     * produces: a boxed Int 3 and a boxed Long 3 are not equal.
     */
    class Item(
        val id: Int,
        val title: String,
        val announcements: Announcements?,
        val announcementsTotalCount: Any
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (announcements != other.announcements) return false
            if (announcementsTotalCount != other.announcementsTotalCount) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + title.hashCode()
            result = 31 * result + (announcements?.hashCode() ?: 0)
            result = 31 * result + announcementsTotalCount.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(id=$id, title=$title, announcements=$announcements, announcementsTotalCount=$announcementsTotalCount)"
        }
    }

    /**
     * One announcement in a collection. id is a non-null Any and startDateTime a nullable Any, so
     * their equality and hash depend on the objects the adapter puts there. isLiked is the only
     * non-null primitive field.
     */
    class AnnouncementItem(
        val id: Any,
        val title: String?,
        val posterUrl: String?,
        val startDateTime: Any?,
        val venueTitle: String?,
        val price: Double?,
        val isLiked: Boolean,
        val promotions: Promotions?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AnnouncementItem) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (posterUrl != other.posterUrl) return false
            if (startDateTime != other.startDateTime) return false
            if (venueTitle != other.venueTitle) return false
            if (price != other.price) return false
            if (isLiked != other.isLiked) return false
            if (promotions != other.promotions) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (posterUrl?.hashCode() ?: 0)
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (venueTitle?.hashCode() ?: 0)
            result = 31 * result + (price?.hashCode() ?: 0)
            result = 31 * result + isLiked.hashCode()
            result = 31 * result + (promotions?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Item1(id=" + id + ", title=" + title + ", posterUrl=" + posterUrl + ", startDateTime=" + startDateTime + ", venueTitle=" + venueTitle + ", price=" + price + ", isLiked=" + isLiked + ", promotions=" + promotions + ")"
        }
    }

    class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false
            if (hasNextPage != other.hasNextPage) return false
            if (hasPreviousPage != other.hasPreviousPage) return false
            return true
        }

        override fun hashCode(): Int {
            // On the JVM a Boolean hashes to 1231 for true and 1237 for false. So hasNextPage true
            // with hasPreviousPage false gives 31 * 1231 + 1237 = 39398.
            var result = hasNextPage.hashCode()
            result = 31 * result + hasPreviousPage.hashCode()
            return result
        }

        override fun toString(): String {
            return "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage)"
        }
    }

    /**
     * Pairs __typename with the fragment data. The nested type is
     * app.collection.Promotions, a different class that has the same simple name as this
     * one.
     */
    class Promotions(
        val __typename: String,
        val promotions: app.collection.Promotions

    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            // __typename is compared as well as the fragment data, so equal promotion data under
            // two type names is not equal.
            if (other !is Promotions) return false

            if (__typename != other.__typename) return false
            if (promotions != other.promotions) return false

            return true
        }

        override fun hashCode(): Int {

            var result = __typename.hashCode()
            result = 31 * result + promotions.hashCode()

            return result
        }

        override fun toString(): String {

            return "Promotions(__typename=" + __typename + ", promotions=" + promotions + ")"
        }

    }

}
