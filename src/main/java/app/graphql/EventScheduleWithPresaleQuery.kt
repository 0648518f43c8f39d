package app.graphql

import A3.g_2
import app.graphql.adapter.AnnouncementScheduleAdapter
import app.graphql.adapter.PagingInputAdapter
import w3.A_2
import w3.b_2
import w3.d
import w3.k_2
import w3.w_2
import w3.y_2

/**
 * externalId is typed Any but is sent as the required Long! variable; skip and take are optional
 * Int variables for paging.
 */
data class EventScheduleWithPresaleQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: y_2<Int?>,
    val take: y_2<Int?>
) : A_2<EventScheduleWithPresaleQuery.Data> {

    companion object {
        /**
         * Promotions are read through a fragment, so each Item carries __typename with cashback,
         * presale and primary promotion fields.
         */
        val document = "query EventScheduleWithPresale(\$externalId: Long!, \$regionId: Int!, \$skip: Int, \$take: Int) { announcementSchedule(externalId: \$externalId, regionId: \$regionId, skip: \$skip, take: \$take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle promotions { __typename ...Promotions } } } }  fragment Promotions on AnnouncementPromotions { cashbackValue presalePromotion { title } primaryPromotion { title } }"
    }

    override fun a(): String = "EventScheduleWithPresale"

    override fun d(): String = document

    override fun id(): String = "8c9eeba93e7e283cb7b778b6e5ce38eac99e32424a83e5758f5d69e2ac8e9d6b"

    override fun b(writer: g_2, customScalarAdapters: k_2) {
            PagingInputAdapter.encode(writer, customScalarAdapters, this@EventScheduleWithPresaleQuery)
        }

    override fun c(): b_2<Data> = AnnouncementScheduleAdapter.d()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?
    ) : w_2.a_2

    /**
     * Both announcementSchedule and items may be null, so a missing schedule and a missing item
     * list have to be handled separately.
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
        val promotions: Promotions?
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean
    )

    data class Promotions(
        val __typename: String,
        val promotions: app.collection.Promotions
    )
}
