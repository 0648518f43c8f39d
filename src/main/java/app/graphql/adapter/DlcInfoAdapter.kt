/*
 * Converts the createCustomerDlc object of AddDlcMutation. id and createDateTimeUtc are untyped
 * values passed through AnyAdapter and are both required, while dlc is an optional nested object
 * handed to InfoPageDataAdapter. Keys may arrive in any order, since each is matched by its index
 * in RESPONSE_NAMES, and toJson always writes all three in list order.
 */
package app.graphql.adapter

import app.graphql.AddDlcMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DlcInfoAdapter : Adapter<AddDlcMutation.CreateCustomerDlc> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddDlcMutation.CreateCustomerDlc {
        var id: Any? = null
        var createDateTimeUtc: Any? = null
        var dlc: AddDlcMutation.Dlc? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // AnyAdapter keeps whatever Kotlin value it builds from the JSON, so id is not
                // narrowed to a string or number here.
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> createDateTimeUtc = AnyAdapter.fromJson(reader, customScalarAdapters)
                2 -> dlc = InfoPageDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If either required key is missing, its !! throws NullPointerException; dlc may stay
        // null.
        return AddDlcMutation.CreateCustomerDlc(
            id = id!!,
            createDateTimeUtc = createDateTimeUtc!!,
            dlc = dlc
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddDlcMutation.CreateCustomerDlc) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("createDateTimeUtc")
        AnyAdapter.toJson(writer, customScalarAdapters, value.createDateTimeUtc)
        writer.name("dlc")
        InfoPageDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.dlc)
    }

    /**
     * The order fixes indices 0 to 2 used in fromJson; reordering this list without changing the
     * when branches would store values in the wrong variables.
     */
    private val RESPONSE_NAMES = listOf("id", "createDateTimeUtc", "dlc")
}
