/*
 * Describes the EventSchedule GraphQL query for Apollo. The four constructor properties are its
 * variables, which serializeVariables writes through ExternalIdPageInputAdapter. adapter() reads
 * the response into the nested Data, AnnouncementSchedule, PageInfo and Item classes. skip and
 * take are Optional, so a caller can leave them absent instead of sending null.
 */
package app.graphql

import app.graphql.adapter.AnnouncementScheduleAdapter3
import app.graphql.adapter.ExternalIdPageInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class EventScheduleQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>,
) : Query<EventScheduleQuery.Data> {
    override fun rootField() = queryRootField

    override fun name(): String =
        "EventSchedule"

    override fun document(): String =
        queryDocument

    override fun id(): String =
        "bec5ad7a4c721e8a930753c80df65f5813f0c41fc83331afae8cfcfd0db70012"

    /**
     * Passes the whole query object, so the adapter reads each variable straight from these
     * properties.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ExternalIdPageInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps AnnouncementScheduleAdapter3 so the top-level JSON object is read into Data.
     */
    override fun adapter(): Adapter<Data> =
        AnnouncementScheduleAdapter3.obj()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?,
    ) : Query.Data

    data class AnnouncementSchedule(
        val pageInfo: PageInfo,
        val items: List<Item?>?,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )

    data class Item(
        val eventId: Any,
        val startDateTime: Any?,
        val minPrice: Double,
        val venueTitle: String,
    )

    companion object {
        /**
         * Built again on each access. The declared variable types (Long!, Int! and optional Int)
         * line up with externalId, regionId and the Optional skip and take.
         */
        val queryDocument: String
            get() =
                "query EventSchedule(${'$'}externalId: Long!, ${'$'}regionId: Int!, ${'$'}skip: Int, ${'$'}take: Int) { announcementSchedule(externalId: ${'$'}externalId, regionId: ${'$'}regionId, skip: ${'$'}skip, take: ${'$'}take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle } } }"
    }
}
