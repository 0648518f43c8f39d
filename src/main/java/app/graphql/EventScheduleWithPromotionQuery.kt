package app.graphql

import A3.g_2
import app.graphql.adapter.AnnouncementScheduleAdapter2
import app.graphql.adapter.VenueExternalIdPageInputAdapter
import w3.A_2
import w3.b_2
import w3.d
import w3.k_2
import w3.w_2
import w3.y_2

/**
 * Same arguments and schedule shape as EventScheduleWithPresaleQuery, but each item selects only a
 * single promotion title.
 */
data class EventScheduleWithPromotionQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: y_2<Int?>,
    val take: y_2<Int?>
) : A_2<EventScheduleWithPromotionQuery.Data> {

    companion object {
        /**
         * No fragment here, so Promotion holds just title instead of a __typename wrapper.
         */
        val document =
            "query EventScheduleWithPromotion(\$externalId: Long!, \$regionId: Int!, \$skip: Int, \$take: Int) { announcementSchedule(externalId: \$externalId, regionId: \$regionId, skip: \$skip, take: \$take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle promotion { title } } } }"
    }

    override fun a(): String = "EventScheduleWithPromotion"

    override fun d(): String = document

    override fun id(): String = "4064a9c8117ae7f10876564b83ee01eba903e6954512379fe9395de610f44d5a"

    override fun b(writer: g_2, customScalarAdapters: k_2) {
        VenueExternalIdPageInputAdapter.encode(writer, customScalarAdapters, this@EventScheduleWithPromotionQuery)
    }

    override fun c(): b_2<Data> = AnnouncementScheduleAdapter2.d()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?
    ) : w_2.a_2

    /**
     * pageInfo is non-null whenever a schedule is returned, but items may still be null.
     */
    data class AnnouncementSchedule(
        val pageInfo: PageInfo,
        val items: List<Item>?
    )

    data class Item(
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
