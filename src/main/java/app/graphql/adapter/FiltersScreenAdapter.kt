/*
 * Reads and writes the data object of FiltersQuery, whose only field, filtersScreenAllFilters, is
 * a list of sections handled by FilterSectionAdapter. The chain obj().list().nullable() reads from
 * the inside out: the list may be null, but its entries may not.
 */
package app.graphql.adapter

import app.graphql.FiltersQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object FiltersScreenAdapter : Adapter<FiltersQuery.Data> {
    private val RESPONSE_NAMES = listOf("filtersScreenAllFilters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FiltersQuery.Data {
        var filtersScreenAllFilters: List<FiltersQuery.FiltersScreenAllFilter>? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> filtersScreenAllFilters = FilterSectionAdapter.obj().list().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // There is no !! here, so a missing filtersScreenAllFilters key simply leaves the list
        // null.
        return FiltersQuery.Data(
            filtersScreenAllFilters = filtersScreenAllFilters
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FiltersQuery.Data) {
        writer.name("filtersScreenAllFilters")
        // toJson uses the same chain as fromJson, so a null list is written as JSON null.
        FilterSectionAdapter.obj().list().nullable()
            .toJson(writer, customScalarAdapters, value.filtersScreenAllFilters)
    }
}
