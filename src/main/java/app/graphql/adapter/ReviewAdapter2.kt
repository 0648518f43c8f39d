/*
 * Maps the Set_Rating result of RateContentMutation between JSON and its model. The response key
 * customer_id fills the model field customerId, and toJson writes that key back unchanged. The id
 * and customerId keys are required, while rate and message may be null or absent.
 */
package app.graphql.adapter

import app.graphql.RateContentMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReviewAdapter2 : Adapter<RateContentMutation.Set_Rating> {

    /**
     * Indices 0 to 3 map to id, customerId, rate and message, in that order.
     */
    private val RESPONSE_NAMES = listOf("id", "customer_id", "rate", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RateContentMutation.Set_Rating {
        var id: Any? = null
        var customerId: Any? = null
        var rate: Any? = null
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> customerId = AnyAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter here and NullableStringAdapter on the next line accept a JSON
                // null, so a rating without a score or a message still parses.
                2 -> rate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                3 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id and customerId are asserted with !!, so a missing rate or message stays null and
        // does not throw.
        return RateContentMutation.Set_Rating(id = id!!, customerId = customerId!!, rate = rate, message = message)
    }

    override fun toJson(
        writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RateContentMutation.Set_Rating
    ) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        // The response key is written instead of the model name, so the output has the same shape
        // as the response that was read.
        writer.name("customer_id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.customerId)
        writer.name("rate")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.rate)
        writer.name("message")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
