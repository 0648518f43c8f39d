/*
 * Maps the active cashback object of the event-detail query to and from
 * EventDetailByIdQuery.ActiveCashback. description, rate and title are required, while url may be
 * null or absent. fromJson gathers values by name into nullable locals and builds the object once
 * the loop ends. toJson writes the four fields back in the listed order.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object PromotionAdapter : Adapter<EventDetailByIdQuery.ActiveCashback> {
    /**
     * Branch numbers follow this order. For example, "rate" is index 1 and is read with
     * IntAdapter, and "url" is index 3 and is the only nullable field.
     */
    private val RESPONSE_NAMES = listOf("description", "rate", "title", "url")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): EventDetailByIdQuery.ActiveCashback {
        var description: String? = null
        var rate: Int? = null
        var title: String? = null
        var url: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> rate = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If description, rate or title never appeared, its local is still null and !! throws
        // NullPointerException, whereas a missing url simply stays null.
        return EventDetailByIdQuery.ActiveCashback(
            description = description!!,
            rate = rate!!,
            title = title!!,
            url = url
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.ActiveCashback
    ) {
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("rate")
        IntAdapter.toJson(writer, customScalarAdapters, value.rate)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        // url is always written, so a null url becomes an explicit JSON null.
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
