/*
 * Converts a ParticipantSchedule, an object that holds an "items" list and a "pageInfo" object, to
 * and from JSON. Each item goes to TicketAdapter2 and the paging block to PageInfoAdapter10.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsPageInfoAdapter3 : Adapter<PersonSchedulesWithPresaleQuery.ParticipantSchedule> {
    private val fieldNames: List<String> = listOf("items", "pageInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPresaleQuery.ParticipantSchedule {
        var items: List<PersonSchedulesWithPresaleQuery.Item?>? = null
        var pageInfo: PersonSchedulesWithPresaleQuery.PageInfo? = null
        while(true) {
            when (reader.selectName(fieldNames)) {
                // The chain reads from the inside out: the whole list may be JSON null, and each
                // element may also be null, while non-null elements are objects parsed by
                // TicketAdapter2. For example, [null, {...}] gives a two-entry list whose first
                // entry is null.
                0 -> items = TicketAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                1 -> pageInfo = PageInfoAdapter10.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // pageInfo is required, and its !! throws NullPointerException when the key is absent.
        // items is passed through even when it is null.
        return PersonSchedulesWithPresaleQuery.ParticipantSchedule(
            items = items,
            pageInfo = pageInfo!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPresaleQuery.ParticipantSchedule) {
        writer.name("items")
        TicketAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)

        writer.name("pageInfo")
        PageInfoAdapter10.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
