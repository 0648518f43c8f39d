/*
 * Converts the top-level Data of EventScheduleWithPromotionQuery to and from JSON; Data holds one
 * nullable announcementSchedule field. Reading walks the object's names, hands the
 * announcementSchedule value to ScheduleConnectionAdapter, and builds Data once selectName reports
 * no further listed name. Writing emits the same key through the same adapter chain, so JSON
 * written here reads back into the same Data.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery.AnnouncementSchedule
import app.graphql.EventScheduleWithPromotionQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AnnouncementScheduleAdapter2 :
    Adapter<Data> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): Data {
        // Stays null if the key is absent or its JSON value is null, and Data accepts either.
        var announcementSchedule: AnnouncementSchedule? = null

        while (true) {
            when (reader.selectName(responseKeys)) {
                0 -> announcementSchedule =
                    ScheduleConnectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else  -> {
                    return Data(
                        announcementSchedule =
                        announcementSchedule
                    )
                }
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("announcementSchedule")
        ScheduleConnectionAdapter.obj().nullable().toJson(
            writer, customScalarAdapters,
            value.announcementSchedule
        )
    }

        private val responseKeys: List<String> =
            listOf("announcementSchedule")
}
