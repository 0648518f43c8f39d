/*
 * Reads and writes the participant schedule of PersonSchedulesQuery: an optional list of items and
 * a required page info. Items go through TicketAdapter and page info through HasNextPageAdapter4.
 * Both are wrapped with obj(), so each nested object is opened and closed around the inner
 * adapter.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesQuery.PageInfo
import app.graphql.PersonSchedulesQuery.ParticipantSchedule
import app.graphql.PersonSchedulesQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemsPageInfoAdapter2 : Adapter<ParticipantSchedule> {
    private val responseNames: List<String> = listOf(
            "items",
            "pageInfo",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ParticipantSchedule {
        var items: List<Item?>? = null
        var pageInfo: PageInfo? = null

        outer@ while(true) {
            when(reader.selectName(responseNames)) {
                // Read from right to left, the chain lets the whole list be null, collects the
                // elements into a list, and lets each element be a null or an object. So both null
                // and [null, {...}] are accepted.
                0 -> items = TicketAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                1 -> pageInfo = HasNextPageAdapter4.obj().fromJson(reader, customScalarAdapters)
                else -> break@outer
            }
        }

        // items stays null when its key is absent, but pageInfo is required, and its !! throws if
        // the key never arrived.
        return ParticipantSchedule(
                items = items,
                pageInfo = pageInfo!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ParticipantSchedule) {
        writer.name("items")
        TicketAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        writer.name("pageInfo")
        HasNextPageAdapter4.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
