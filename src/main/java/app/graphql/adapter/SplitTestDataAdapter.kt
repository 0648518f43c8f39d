/*
 * Reads and writes the root data of AbTestsQuery, whose only field, splitTestData, is an optional
 * object handled by SplitValueTestsAdapter. fromJson leaves the field null when the key is missing
 * or null, and toJson always writes the key, using JSON null for a null value.
 */
package app.graphql.adapter

import app.graphql.AbTestsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DEPRECATION")
object SplitTestDataAdapter : Adapter<AbTestsQuery.Data> {
    private val RESPONSE_NAMES = listOf(
        "splitTestData",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): AbTestsQuery.Data {
        var _splitTestData: AbTestsQuery.SplitTestData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() opens and closes the nested splitTestData object around the call, so
                // SplitValueTestsAdapter receives a reader that is already inside it.
                0 -> _splitTestData = SplitValueTestsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AbTestsQuery.Data(
            splitTestData = _splitTestData,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: AbTestsQuery.Data,
    ) {
        writer.name("splitTestData")
        SplitValueTestsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.splitTestData)
    }
}
