/*
 * Writes the variables of SendAppRatingMutation as a JSON object. Reading them is not supported,
 * because fromJson always throws IllegalStateException.
 */
package app.graphql.adapter

import app.graphql.SendAppRatingMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present

object RateInputAdapter : Adapter<SendAppRatingMutation> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): SendAppRatingMutation {
        throw IllegalStateException("Input type used in output position")
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SendAppRatingMutation
    ) {
        writer.name("rate")
        // AnyAdapter writes whatever value rate holds, with no Optional or null wrapping, so rate
        // is sent as a required variable.
        AnyAdapter.toJson(writer, customScalarAdapters, value.rate)
        // rate is always written. message is written only when it is a Optional.Present; otherwise its key
        // is left out entirely.
        if (value.message is Optional.Present) {
            writer.name("message")
            // present() unwraps the Optional.Present and writes its content. A present null is
            // sent as JSON null rather than omitted.
            NullableStringAdapter.present()
                .toJson(writer, customScalarAdapters, value.message)
        }
    }
}
