package app.graphql

import adapter.AnnouncementScheduleAdapter
import app.graphql.adapter.ExternalIdPageInputAdapter
import w3.d

data class EventScheduleQuery(
    val externalId: Any,
    val regionId: Int,
    val skip: w3.y_2<Int>,
    val take: w3.y_2<Int>,
) : w3.A_2<EventScheduleQuery.Data> {
    /**
     * Must equal the operation name written in queryDocument.
     */
    override fun a(): String =
        "EventSchedule"

    override fun d(): String =
        queryDocument

    /**
     * Tied to queryDocument, so change the two together.
     */
    override fun id(): String =
        "bec5ad7a4c721e8a930753c80df65f5813f0c41fc83331afae8cfcfd0db70012"

    override fun b(writer: A3.g_2, customScalarAdapters: w3.k_2) {
        ExternalIdPageInputAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun c(): w3.b_2<Data> =
        AnnouncementScheduleAdapter.d()

    data class Data(
        val announcementSchedule: AnnouncementSchedule?,
    ) : w3.w_2.a_2

    data class AnnouncementSchedule(
        val pageInfo: PageInfo,
        val items: List<Item>?,
    )

    data class PageInfo(
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )

    /**
     * startDateTime may be null, unlike in VenueScheduleWithPromotionQuery.Item.
     */
    data class Item(
        val eventId: Any,
        val startDateTime: Any?,
        val minPrice: Double,
        val venueTitle: String,
    )

    companion object {
        /**
         * externalId is declared Long! here even though the property is typed Any. Only skip and
         * take may be omitted.
         */
        val queryDocument: String
            get() =
                "query EventSchedule(${'$'}externalId: Long!, ${'$'}regionId: Int!, ${'$'}skip: Int, ${'$'}take: Int) { announcementSchedule(externalId: ${'$'}externalId, regionId: ${'$'}regionId, skip: ${'$'}skip, take: ${'$'}take) { pageInfo { hasNextPage hasPreviousPage } items { eventId startDateTime minPrice venueTitle } } }"
    }
}
