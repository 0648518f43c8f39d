/*
 * Maps the page info of PersonSchedulesWithPresaleQuery, which carries only the hasNextPage flag.
 * fromJson reads the flag with BooleanAdapter and requires it, and toJson writes it back under the
 * same key.
 */
package app.graphql.adapter

import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter10 : Adapter<PersonSchedulesWithPresaleQuery.PageInfo> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPresaleQuery.PageInfo {
        var hasNextPage: Boolean? = null

        // The loop ends as soon as selectName returns anything but 0; a repeated hasNextPage key
        // overwrites the earlier value.
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If hasNextPage is absent, the !! throws NullPointerException, so callers never get a
        // PageInfo without the flag.
        return PersonSchedulesWithPresaleQuery.PageInfo(
            hasNextPage = hasNextPage!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPresaleQuery.PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }

    private val RESPONSE_NAMES = listOf("hasNextPage")
}
