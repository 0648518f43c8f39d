/*
 * Reads and writes a CustomerDlcItem, which pairs the JSON __typename with a CustomerDlc fragment
 * parsed from the same object. fromJson first scans the object for __typename, then rewinds so
 * that CustomerDlcAdapter reads the fields again from the start. toJson writes the typename and
 * then the fragment's fields into the same object.
 */
package app.graphql.adapter

import app.collection.CustomerDlcAdapter
import app.graphql.DlcsWithCustomerDlcsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameEdgeAdapter : Adapter<DlcsWithCustomerDlcsQuery.CustomerDlcItem> {
    private val RESPONSE_NAMES = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DlcsWithCustomerDlcsQuery.CustomerDlcItem {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Back to the start of the object so the fragment adapter reads all of its fields
        reader.rewind()
        val customerDlc = CustomerDlcAdapter.fromJson(reader, customScalarAdapters)

        // __typename is required, so if the object had no such key, the !! throws a
        // NullPointerException.
        return DlcsWithCustomerDlcsQuery.CustomerDlcItem(
                __typename = typename!!,
                customerDlc = customerDlc
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DlcsWithCustomerDlcsQuery.CustomerDlcItem) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // No name is written before the fragment, so its fields sit beside __typename rather than
        // in a nested object.
        CustomerDlcAdapter.toJson(writer, customScalarAdapters, value.customerDlc)
    }
}
