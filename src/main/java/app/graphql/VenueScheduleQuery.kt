/*
 * Describes a paged GraphQL query for a venue's schedule, picked by venue alias, venue kind alias
 * and region, with an optional date range and skip/take window. serializeVariables hands the
 * instance to VenueFilterInputAdapter.toJson, document() supplies the query text, and adapter()
 * decodes the reply into Data, then VenueSchedule with its Item entries and PageInfo. All seven
 * arguments take part in equals and hashCode, so a query that differs only in its paging window is
 * a different operation.
 */
package app.graphql

import app.announcement.model.SaleStatus
import app.graphql.adapter.VenueFilterInputAdapter
import app.graphql.adapter.VenueScheduleAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The four Optional arguments match the nullable variables from, to, skip and take in document().
 * The first three are declared String!, String! and Int! there, so they are plain values here.
 */
class VenueScheduleQuery(
    val venueAlias: String,
    val venueKindAlias: String,
    val regionId: Int,
    val from: Optional<Any?>,
    val to: Optional<Any?>,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<VenueScheduleQuery.Data> {
    override fun rootField() = queryRootField

    /**
     * Data holds null when the server returns no schedule; hashCode maps that case to 0.
     */
    class Data(val venueSchedule: VenueSchedule?) : Query.Data {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is Data) return false
            if (venueSchedule != other.venueSchedule) return false

            return true
        }

        override fun hashCode(): kotlin.Int = venueSchedule?.hashCode() ?: 0

        override fun toString(): kotlin.String = "Data(venueSchedule=$venueSchedule)"
    }

    /**
     * Both the items list and each entry in it may be null, so readers must check both levels.
     * hashCode starts from 0 for a null list: with items null and hasNextPage true the result is
     * 31 * 0 + 1231 = 1231.
     */
    class VenueSchedule(val items: List<Item?>?, val pageInfo: PageInfo) {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is VenueSchedule) return false
            if (items != other.items) return false
            if (pageInfo != other.pageInfo) return false

            return true
        }

        override fun hashCode(): kotlin.Int {
            var result = items?.hashCode() ?: 0
            result = 31 * result + pageInfo.hashCode()
            return result
        }

        override fun toString(): kotlin.String = "VenueSchedule(items=$items, pageInfo=$pageInfo)"
    }

    /**
     * id is typed Any, so its equality depends on the runtime type the adapter produces; cashback
     * and linkToPay are the only nullable fields and each hashes to 0 when null.
     */
    class Item(
        val id: Any,
        val title: String,
        val startDateTime: String,
        val price: Double,
        val cashback: Int?,
        val linkToPay: String?,
        val saleStatus: SaleStatus
    ) {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is Item) return false
            if (id != other.id) return false
            if (title != other.title) return false
            if (startDateTime != other.startDateTime) return false
            // price is compared with compareTo instead of ==, which counts NaN equal to NaN and
            // 0.0 unequal to -0.0, the same way price.hashCode() treats them, so equal Items
            // always hash alike.
            if (price.compareTo(other.price) != 0) return false
            if (cashback != other.cashback) return false
            if (linkToPay != other.linkToPay) return false
            if (saleStatus != other.saleStatus) return false

            return true
        }

        override fun hashCode(): kotlin.Int {
            var result = id.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + startDateTime.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + (cashback?.hashCode() ?: 0)
            result = 31 * result + (linkToPay?.hashCode() ?: 0)
            result = 31 * result + saleStatus.hashCode()
            return result
        }

        override fun toString(): kotlin.String =
            "Item(id=$id, title=$title, startDateTime=$startDateTime, price=$price, cashback=$cashback, linkToPay=$linkToPay, saleStatus=$saleStatus)"
    }

    /**
     * hasNextPage is the one paging signal in the reply; Boolean.hashCode() gives 1231 for true
     * and 1237 for false.
     */
    class PageInfo(val hasNextPage: Boolean) {
        override fun equals(other: kotlin.Any?): kotlin.Boolean {
            if (this === other) return true
            if (other !is PageInfo) return false
            if (hasNextPage != other.hasNextPage) return false

            return true
        }

        override fun hashCode(): kotlin.Int = hasNextPage.hashCode()

        override fun toString(): kotlin.String = "PageInfo(hasNextPage=$hasNextPage)"
    }

    override fun name(): String = "VenueSchedule"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VenueFilterInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = VenueScheduleAdapter.obj()

    override fun document(): String = Companion.document()

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is VenueScheduleQuery) return false
        if (venueAlias != other.venueAlias) return false
        if (venueKindAlias != other.venueKindAlias) return false
        if (regionId != other.regionId) return false
        // Optional values compare by presence as well as content, so Optional.Absent, which leaves
        // the variable out, is not equal to Optional.Present(null), which sends an explicit null.
        if (from != other.from) return false
        if (to != other.to) return false
        if (skip != other.skip) return false
        if (take != other.take) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = venueAlias.hashCode()
        result = 31 * result + venueKindAlias.hashCode()
        result = 31 * result + regionId.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + skip.hashCode()
        result = 31 * result + take.hashCode()
        return result
    }

    override fun id(): kotlin.String = ID

    override fun toString(): kotlin.String {
        return "VenueScheduleQuery(venueAlias=$venueAlias, venueKindAlias=$venueKindAlias, regionId=$regionId, from=$from, to=$to, skip=$skip, take=$take)"
    }

    companion object {
        const val ID = "e24ed112f78df7c7fdd650b4d9d498f0562f60c6e8bad0863fb4ca45c00a2b9e"

        /**
         * Each "$" is its own literal so Kotlin does not treat $venueAlias and the rest as
         * templates. from and to are declared DateTime and skip and take Int, all without !, and
         * the selection asks for seven fields per item plus pageInfo.hasNextPage.
         */
        fun document(): String = "query VenueSchedule($" +
                "venueAlias: String!, $" +
                "venueKindAlias: String!, $" +
                "regionId: Int!, $" +
                "from: DateTime, $" +
                "to: DateTime, $" +
                "skip: Int, $" +
                "take: Int)" +
                " { venueSchedule(" +
                "venueAlias: $" +
                "venueAlias, " +
                "venueKindAlias: $" +
                "venueKindAlias, " +
                "regionId: $" +
                "regionId, " +
                "from: $" +
                "from, " +
                "to: $" +
                "to, " +
                "skip: $" +
                "skip, " +
                "take: $" +
                "take) { items { id title startDateTime price cashback linkToPay " +
                "saleStatus } pageInfo { hasNextPage } } }"
    }
}
