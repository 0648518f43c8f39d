/*
 * Root data of AddDlcMutation: the createCustomerDlc result is read and written through
 * DlcInfoAdapter as an optional object. fromJson stops at the first selectName result other than
 * 0, and Data is built even when the key never appeared.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CreateCustomerDlcAdapter : Adapter<AddDlcMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDlcMutation.Data {
        var createCustomerDlc: AddDlcMutation.CreateCustomerDlc? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null gives a null createCustomerDlc; any other value must be an object,
                // which DlcInfoAdapter then parses field by field.
                0 -> createCustomerDlc = DlcInfoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        return AddDlcMutation.Data(
            createCustomerDlc = createCustomerDlc
        )
    }

    /**
     * Only the name/value pair is written; the enclosing object is opened and closed by the
     * caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddDlcMutation.Data) {
        writer.name("createCustomerDlc")
        DlcInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.createCustomerDlc)
    }

    private val RESPONSE_NAMES = listOf("createCustomerDlc")
}
