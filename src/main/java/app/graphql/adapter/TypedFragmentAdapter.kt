/*
 * Decodes and encodes one digital content item of the DLC query, made of its __typename plus the
 * fields read by DlcAdapter. fromJson needs a reader that can go back to the object's start,
 * because the same object is read twice: once for __typename and once by DlcAdapter.
 */
package app.graphql.adapter

import app.collection.DlcAdapter
import app.graphql.DlcsWithCustomerDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypedFragmentAdapter : Adapter<DlcsWithCustomerDlcsQuery.DigitalContentItem> {
    private val responseNames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcsWithCustomerDlcsQuery.DigitalContentItem {
        var typename: String? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    typename = StringAdapter.fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // Rewind so the fragment adapter reads the same object from its start
        reader.rewind()
        val dlc = DlcAdapter.fromJson(reader, customScalarAdapters)
        // __typename is required, so if the first pass found none, the !! throws
        // NullPointerException.
        return DlcsWithCustomerDlcsQuery.DigitalContentItem(__typename = typename!!, dlc = dlc)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcsWithCustomerDlcsQuery.DigitalContentItem) {
            // toJson writes __typename and then lets DlcAdapter add its fields to the same object,
            // so the output is flat rather than nested.
            writer.name("__typename")
            StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        DlcAdapter.toJson(writer, customScalarAdapters, value.dlc)
    }
}
