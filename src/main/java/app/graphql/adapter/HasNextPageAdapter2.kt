/*
 * Converts the paging info of VenueScheduleWithPresaleQuery, a single hasNextPage flag, to and
 * from JSON.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object HasNextPageAdapter2 : Adapter<VenueScheduleWithPresaleQuery.PageInfo> {
    private val RESPONSE_NAMES =
        listOf("hasNextPage")

    /**
     * Reads by name until selectName returns something other than 0. hasNextPage is required: if
     * it never appears or is null, the !! throws NullPointerException instead of falling back to a
     * default.
     */
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueScheduleWithPresaleQuery.PageInfo {
        var _hasNextPage: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return VenueScheduleWithPresaleQuery.PageInfo(
            hasNextPage = _hasNextPage!!
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueScheduleWithPresaleQuery.PageInfo
    ) {
        // Only the field pair is written here; the braces around it come from the calling adapter.
        writer.name("hasNextPage")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
    }
}
