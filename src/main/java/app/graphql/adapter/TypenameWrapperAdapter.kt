/*
 * Uses the same two-pass reading for CustomerDlcQuery.Item. __typename is read first, then the
 * reader is rewound so that CustomerDlcAdapter reads the same object to build the CustomerDlc
 * fragment.
 */
package app.graphql.adapter

import app.collection.CustomerDlc
import app.collection.CustomerDlcAdapter
import app.graphql.CustomerDlcQuery.Item
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameWrapperAdapter : Adapter<Item> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Item {
        var typename: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Other keys are skipped here and picked up by CustomerDlcAdapter on the second
                // pass.
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The fragment is read from the same object again
        reader.rewind()
        // This call depends on the rewind above and reads from the object's first field again.
        val customerDlc: CustomerDlc = CustomerDlcAdapter.fromJson(reader, customScalarAdapters)
        return Item(
            __typename = typename!!,
            customerDlc = customerDlc)
    }

    /**
     * The fragment's fields go into the same object right after __typename, with no nested object
     * of their own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Item) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        CustomerDlcAdapter.toJson(writer, customScalarAdapters, value.customerDlc)
    }
}
