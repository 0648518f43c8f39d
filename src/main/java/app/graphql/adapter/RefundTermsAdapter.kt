/*
 * Reads and writes the top-level data of RefundTermsQuery, handing the optional refundTerms object
 * to RefundDetailsAdapter.
 */
package app.graphql.adapter

import app.graphql.RefundTermsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object RefundTermsAdapter : Adapter<RefundTermsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "refundTerms",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundTermsQuery.Data {
        var refundTerms: RefundTermsQuery.RefundTerms? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj().nullable() accepts either a JSON object, which RefundDetailsAdapter
                // parses, or a null.
                0 -> refundTerms = RefundDetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // refundTerms stays null both when the key is missing and when the server sends null, so
        // callers cannot tell the two cases apart.
        return RefundTermsQuery.Data(
            refundTerms = refundTerms,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: RefundTermsQuery.Data,
    ) {
        writer.name("refundTerms")
        // A null refundTerms is written as an explicit JSON null under the refundTerms key.
        RefundDetailsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.refundTerms)
    }
}
