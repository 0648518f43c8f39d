/*
 * Defines the same paged announcement schedule query as EventScheduleWithPresale, except that each
 * item selects only one promotion's title directly, without a fragment.
 * VenueExternalIdPageInputAdapter writes the variables, and AnnouncementScheduleAdapter2 reads the
 * response into this file's own nested classes, so the two queries' results stay separate types.
 */
package app.graphql

import app.graphql.adapter.AnnouncementScheduleAdapter2
import app.graphql.adapter.VenueExternalIdPageInputAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class EventScheduleWithPromotionQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: Optional<Int?>,
    val take: Optional<Int?>
) : Query<EventScheduleWithPromotionQuery.Data> {

    override fun rootField() = queryRootField

    companion object {
        /**
         * The selection promotion { title } has no __typename or fragment, which is why Promotion
         * below holds only a title.
         */
        val document =
            "query EventScheduleWithPromotion(\$externalId: Long!, \$regionId: Int!, \$skip: Int, \$take: Int) { announcementSchedule(externalId: \$externalId, regionId: \$regionId, skip: \$skip, take: \$take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle promotion { title } } } }"
    }

    override fun name(): String = "EventScheduleWithPromotion"

    override fun document(): String = document

    override fun id(): String = "4064a9c8117ae7f10876564b83ee01eba903e6954512379fe9395de610f44d5a"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VenueExternalIdPageInputAdapter.toJson(writer, customScalarAdapters, this@EventScheduleWithPromotionQuery)
    }

    override fun adapter(): Adapter<Data> = AnnouncementScheduleAdapter2.obj()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?
    ) : Query.Data

    /**
     * pageInfo is always present, but items and any entry in it may be null. A caller that keeps
     * paging while hasNextPage is true must still guard against a null list.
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
        val promotion: Promotion?
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    )

    data class Promotion(
        val title: String
    )
}
