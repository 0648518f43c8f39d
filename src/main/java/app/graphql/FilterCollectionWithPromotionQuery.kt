/*
 * Describes one GraphQL query for the Apollo runtime. The constructor holds the variables, and
 * serializeVariables hands the whole object to SearchQueryInputAdapter to write them as JSON.
 * document() supplies the query text from the companion, and adapter() parses the response into
 * Data → SearchCardCollectionAnnouncements → PageInfo/Item → Promotion. The nested classes mirror
 * the selection set field for field, so the query string, the response adapter and these
 * constructors must change together. Every class implements equality and hashing by hand, so
 * instances compare by content.
 */
package app.graphql

import app.announcement.model.FilterInput
import app.announcement.model.SortingInput
import app.graphql.adapter.SearchCardAnnouncementsAdapter
import app.graphql.adapter.SearchQueryInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The non-null Int parameters match the Int! variables, and the four Optional parameters match
 * nullable variables: Optional.Absent leaves a variable unset, while Optional.Present(null) sends
 * an explicit null. startDate and endDate are typed Any? because DateTime is a custom scalar with
 * no Kotlin type mapped here.
 */
class FilterCollectionWithPromotionQuery(
    val collectionId: Int,
    val regionId: Int,
    val take: Int,
    val skip: Int,
    val filters: Optional<List<FilterInput>?>,
    val sorting: Optional<SortingInput?>,
    val startDate: Optional<Any?>,
    val endDate: Optional<Any?>
) : Query<FilterCollectionWithPromotionQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String = "FilterCollectionWithPromotion"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Inside apply the adapter is the receiver, so this@FilterCollectionWithPromotionQuery is
        // needed to pass the query itself, from whose properties the variables are written.
        SearchQueryInputAdapter.apply {
            toJson(writer,customScalarAdapters,this@FilterCollectionWithPromotionQuery)
        }
    }

    /**
     * obj() wraps SearchCardAnnouncementsAdapter as an object adapter, so it consumes the
     * enclosing JSON object of the data payload.
     */
    override fun adapter(): Adapter<Data> = SearchCardAnnouncementsAdapter.obj()

    override fun document(): String {
        return query
    }

    /**
     * Apollo can send this operation identifier instead of the full document when persisted
     * queries are used, so it has to be kept in step with the query text below.
     */
    override fun id(): String = "fb7ebcd238bb608ac8ccee209631f2ddae7b95954daba71da39ac5b4ff1b118c"


    class Data(val searchCardCollectionAnnouncements: SearchCardCollectionAnnouncements?) :
        Query.Data {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (searchCardCollectionAnnouncements != other.searchCardCollectionAnnouncements) return false

            return true
        }

        override fun hashCode(): Int {
            // A null field hashes to 0, which agrees with equals treating two null fields as
            // equal.
            return searchCardCollectionAnnouncements?.hashCode() ?: 0
        }

        override fun toString(): String =
            "Data(searchCardCollectionAnnouncements=$searchCardCollectionAnnouncements)"

    }

    /**
     * items may be null or hold null entries, while pageInfo is never null.
     */
    class SearchCardCollectionAnnouncements(val pageInfo: PageInfo, val items: List<Item?>?) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SearchCardCollectionAnnouncements) return false

            if (pageInfo != other.pageInfo) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            // A null items list contributes 0, so the hash is then just pageInfo.hashCode() * 31.
            return pageInfo.hashCode() * 31 + (items?.hashCode() ?: 0)
        }

        override fun toString(): String =
            "SearchCardCollectionAnnouncements(pageInfo=$pageInfo, items=$items)"

    }

    class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
        val nextCollectionId: Int,
        val hasNextCollection: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false

            if (hasNextPage != other.hasNextPage) return false
            if (hasPreviousPage != other.hasPreviousPage) return false
            if (nextCollectionId != other.nextCollectionId) return false
            if (hasNextCollection != other.hasNextCollection) return false

            return true
        }

        override fun hashCode(): Int {
            // Booleans hash to 1231 for true and 1237 for false. For true, false, 5, false the
            // steps give 1231, then 38161 + 1237 = 39398, then 1221338 + 5 = 1221343, then
            // 37861633 + 1237 = 37862870.
            var result = hasNextPage.hashCode()
            result = 31 * result + hasPreviousPage.hashCode()
            result = 31 * result + nextCollectionId.hashCode()
            result = 31 * result + hasNextCollection.hashCode()
            return result
        }

        override fun toString(): String =
            "PageInfo(hasNextPage=$hasNextPage, hasPreviousPage=$hasPreviousPage, nextCollectionId=$nextCollectionId, hasNextCollection=$hasNextCollection)"
    }

    /**
     * id is a non-null custom scalar held as Any, so equality on it depends on the runtime type
     * the adapter produces. Every other field except isLiked is nullable.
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
        val promotion: Promotion?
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
            // This uses the same 31-multiplier scheme as PageInfo, with each nullable field adding
            // 0 when null, so equal Items always hash equally.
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

        override fun toString(): String =
            "Item(id=$id, title=$title, cashback=$cashback, posterUrl=$posterUrl, price=$price, startDateTime=$startDateTime, venueTitle=$venueTitle, isLiked=$isLiked, promotion=$promotion)"
    }

    class Promotion(val title: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Promotion) return false

            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            return title.hashCode()
        }

        override fun toString(): String = "Promotion(title=$title)"
    }

    override fun toString(): String {
        return "FilterCollectionWithPromotionQuery(collectionId=$collectionId, regionId=$regionId, take=$take, skip=$skip, filters=$filters, sorting=$sorting, startDate=$startDate, endDate=$endDate)"
    }

    /**
     * Every variable is compared, including the Optional wrappers, so a query with an Absent
     * filter and one with a Present(null) filter are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FilterCollectionWithPromotionQuery) return false
        if (collectionId != other.collectionId) return false
        if (regionId != other.regionId) return false
        if (take != other.take) return false
        if (skip != other.skip) return false
        if (filters != other.filters) return false
        if (sorting != other.sorting) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = collectionId.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + take.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + filters.hashCode()
        result = 31 * result + sorting.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + endDate.hashCode()
        return result
    }

    companion object {
        /**
         * The text is rebuilt by concatenation on each access. Its variable declarations and
         * selections must match the constructor variables and the nested response classes.
         */
        val query: String
            get() = "query FilterCollectionWithPromotion(\$collectionId: Int!, \$regionId: Int!, \$take: Int!, \$skip: Int!," +
                    " \$filters: [FilterInput!], \$sorting: SortingInput, \$startDate: DateTime, \$endDate: DateTime) " +
                    "{ searchCardCollectionAnnouncements(collectionId: \$collectionId, regionId: \$regionId, take: \$take, " +
                    "skip: \$skip, filters: \$filters, sorting: \$sorting, startDate: \$startDate," +
                    " endDate: \$endDate) { pageInfo { hasNextPage hasPreviousPage nextCollectionId hasNextCollection } " +
                    "items { id title cashback posterUrl price startDateTime venueTitle isLiked promotion { title } } } }"
    }
}
