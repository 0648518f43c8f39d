/*
 * Converts the paging info of EventScheduleWithPromotionQuery, two flags for the next and previous
 * page, to and from JSON.
 */
package app.graphql.adapter

import app.graphql.EventScheduleWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PageInfoAdapter3 : Adapter<EventScheduleWithPromotionQuery.PageInfo> {
    /**
     * Positions 0 and 1 here correspond to the two branches in fromJson.
     */
    private val RESPONSE_NAMES =
            listOf("hasNextPage", "hasPreviousPage")

    /**
     * Both flags are read by name in any order, and both are required: if either is missing or
     * null, its !! throws NullPointerException. For example, the input hasPreviousPage false
     * followed by hasNextPage true yields hasNextPage true and hasPreviousPage false, whatever the
     * key order.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventScheduleWithPromotionQuery.PageInfo {
        var _hasNextPage: Boolean? = null
        var _hasPreviousPage: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> _hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return EventScheduleWithPromotionQuery.PageInfo(
                hasNextPage = _hasNextPage!!,
                hasPreviousPage = _hasPreviousPage!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: EventScheduleWithPromotionQuery.PageInfo) {
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name("hasPreviousPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
