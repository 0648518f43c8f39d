/*
 * Converts EventScheduleWithPromotionQuery's AnnouncementSchedule, a page of schedule items with
 * its pageInfo, between JSON and the model; AnnouncementScheduleAdapter2 reaches it through
 * obj().nullable(). Keys may arrive in any order when reading, while writing always emits pageInfo
 * and then items. PageInfoAdapter3 and EventAdapter2 are used in both directions.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import app.graphql.EventScheduleWithPromotionQuery.AnnouncementSchedule
import app.graphql.EventScheduleWithPromotionQuery.ScheduleItem
import app.graphql.EventScheduleWithPromotionQuery.PageInfo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ScheduleConnectionAdapter :
    Adapter<AnnouncementSchedule> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AnnouncementSchedule {
        var pageInfo: PageInfo? = null
        // Both the list and its elements are nullable, so a response may carry null entries inside
        // items.
        var items: List<EventScheduleWithPromotionQuery.ScheduleItem?>? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> pageInfo = PageInfoAdapter3.obj().fromJson(
                    reader, customScalarAdapters
                )
                1 -> items =
                    EventAdapter2.obj().nullable().list().nullable().fromJson(
                        reader, customScalarAdapters
                    )
                else  -> {
                    // If pageInfo was never read, the !! throws NullPointerException and parsing
                    // of the whole schedule fails; items is passed through as it is, null
                    // included.
                    return AnnouncementSchedule(
                        pageInfo = pageInfo!!,
                        items = items
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AnnouncementSchedule,
    ) {
        writer.name("pageInfo")
        PageInfoAdapter3.obj().toJson(
            writer,
            customScalarAdapters,
            value.pageInfo
        )
        writer.name("items")
        EventAdapter2.obj().nullable().list().nullable().toJson(
            writer, customScalarAdapters, value.items
        )
    }

        /**
         * Position 0 must stay pageInfo and position 1 items to match the when branches.
         */
        private val responseKeys: List<String> =
            listOf("pageInfo", "items")
}
