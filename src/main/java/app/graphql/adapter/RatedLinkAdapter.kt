/*
 * Reads and writes the DisplayCashback type of EventDetailByIdQuery: three required values
 * (description, rate and title) and an optional url. fromJson gathers them in any order and checks
 * the required three only when building the result. toJson writes all four back in list order.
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

object RatedLinkAdapter : Adapter<EventDetailByIdQuery.DisplayCashback> {
    private val RESPONSE_NAMES = listOf("description", "rate", "title", "url")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EventDetailByIdQuery.DisplayCashback {
        var description: String? = null
        var rate: Int? = null
        var title: String? = null
        var url: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                // rate is read as an Int; a JSON null fails in IntAdapter before reaching the !!
                // check below.
                1 -> rate = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                // url alone uses NullableStringAdapter, so both a JSON null and a missing name
                // give null.
                3 ->
                    url =
                        NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // description, rate and title are forced with !!, so a response lacking any of them throws
        // NullPointerException; url is passed through as read.
        return EventDetailByIdQuery.DisplayCashback(
            description = description!!,
            rate = rate!!,
            title = title!!,
            url = url,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.DisplayCashback,
    ) {
        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name("rate")
        IntAdapter.toJson(writer, customScalarAdapters, value.rate)

        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)

        // A null url is written as an explicit JSON null, so the url name always appears in the
        // output.
        writer.name("url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
