/*
 * Defines a paged GraphQL query for an announcement's schedule in one region. Each schedule item
 * also brings its cashback, presale and primary promotion data through a named fragment.
 * PagingInputAdapter writes the query's four properties as variables, and
 * AnnouncementScheduleAdapter parses the response into the nested Data, AnnouncementSchedule,
 * ScheduleItem and PageInfo classes.
 */
package app.graphql

import app.graphql.adapter.AnnouncementScheduleAdapter
import app.graphql.adapter.PagingInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * skip and take are Optional, so Absent can be told apart from an explicit null, and the document
 * declares both as nullable Int. externalId fills a Long! variable even though its Kotlin type is
 * Any.
 */
data class EventScheduleWithPresaleQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<EventScheduleWithPresaleQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        /**
         * PromotionsFragment are read through a fragment, so each ScheduleItem carries __typename with cashback,
         * presale and primary promotion fields.
         */
        val document = "query EventScheduleWithPresale(\$externalId: Long!, \$regionId: Int!, \$skip: Int, \$take: Int) { announcementSchedule(externalId: \$externalId, regionId: \$regionId, skip: \$skip, take: \$take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
    }

    override fun name(): String = "EventScheduleWithPresale"

    override fun document(): String = document

    override fun id(): String = "8c9eeba93e7e283cb7b778b6e5ce38eac99e32424a83e5758f5d69e2ac8e9d6b"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
            // The whole query object is passed, so the adapter reads externalId, regionId, skip
            // and take from it rather than from separate arguments.
            PagingInputAdapter.toJson(writer, customScalarAdapters, this@EventScheduleWithPresaleQuery)
        }

    override fun adapter(): Adapter<Data> = AnnouncementScheduleAdapter.obj()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?
    ) : Query.Data

    /**
     * pageInfo is required, but both items and each entry in it may be null, so callers must skip
     * nulls before reading eventId or promotions.
     */
    data class AnnouncementSchedule(
        val pageInfo: PageInfo,
        val items: List<ScheduleItem?>?
    )

    data class ScheduleItem(
        val eventId: Any,
        val startDateTime: Any?,
        val minPrice: Double,
        val venueTitle: String,
        val promotions: PromotionsFragment?
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    )

    data class PromotionsFragment(
        val __typename: String,
        val promotions: app.collection.Promotions
    )
}
