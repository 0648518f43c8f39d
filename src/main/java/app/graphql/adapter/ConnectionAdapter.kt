/*
 * Converts the ParticipantSchedule object of PersonSchedulesWithPromotionQuery between JSON and
 * Kotlin. items is handed to EventAdapter6 and pageInfo to PageInfoAdapter11, each wrapped with
 * obj(). fromJson accepts the keys in any order, while toJson writes items before pageInfo.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ConnectionAdapter : Adapter<PersonSchedulesWithPromotionQuery.ParticipantSchedule> {
    private val RESPONSE_NAMES = listOf("items", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPromotionQuery.ParticipantSchedule {
        var items: List<PersonSchedulesWithPromotionQuery.Item?>? = null
        var pageInfo: PersonSchedulesWithPromotionQuery.PageInfo? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both the list and each element may be null. For example, items: [null, {...}]
                // yields a two-entry list whose first entry is null.
                0 -> items = EventAdapter6.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                1 -> pageInfo = PageInfoAdapter11.obj().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // items stays null when its key is missing, but a missing pageInfo makes the !! throw
        // NullPointerException.
        return PersonSchedulesWithPromotionQuery.ParticipantSchedule(
            items = items,
            pageInfo = pageInfo!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPromotionQuery.ParticipantSchedule) {
        writer.name("items")
        EventAdapter6.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)

        writer.name("pageInfo")
        PageInfoAdapter11.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
