/*
 * Reads and writes FilterItemsQuery.Data, whose required filterDetail object is parsed and written
 * by FilterValuesAdapter wrapped in obj().
 */
package app.graphql.adapter

import app.graphql.FilterItemsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object FilterDetailAdapter : Adapter<FilterItemsQuery.Data> {
    private val RESPONSE_NAMES = listOf("filterDetail")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FilterItemsQuery.Data {
        var filterDetail: FilterItemsQuery.FilterDetail? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the nested object around FilterValuesAdapter, whose own
                // methods only handle the fields inside it.
                0 -> filterDetail = FilterValuesAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // filterDetail is required: a missing key leaves it null, and !! throws a
        // NullPointerException instead of returning a partial Data.
        return FilterItemsQuery.Data(filterDetail!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FilterItemsQuery.Data) {
        writer.name("filterDetail")
        // Uses the same FilterValuesAdapter.obj() chain as b, so keep both sides in step.
        FilterValuesAdapter.obj().toJson(writer, customScalarAdapters, value.filterDetail)
    }
}
