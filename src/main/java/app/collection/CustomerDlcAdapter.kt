/*
 * Reads and writes CustomerDlc as JSON. The id and createDateTimeUtc values pass through
 * AnyAdapter untyped, and dlc is handed to DlcAdapter2. That nested adapter is wrapped in
 * obj(true) and nullable, so a JSON null gives a null dlc.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CustomerDlcAdapter : Adapter<CustomerDlc> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "createDateTimeUtc", "dlc")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc {
        var id: Any? = null
        var createDateTimeUtc: Any? = null
        var dlc: CustomerDlc.Dlc? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> createDateTimeUtc = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) gives DlcAdapter2 a buffered copy of the nested object, so its rewind
                // can read the object a second time.
                2 -> dlc = DlcAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id and createDateTimeUtc are required, because the !! throws when either key is missing.
        // A missing dlc simply stays null.
        return CustomerDlc(
            id = id!!,
            createDateTimeUtc = createDateTimeUtc!!,
            dlc = dlc
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
        writer.name("id")
        AnyAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("createDateTimeUtc")
        AnyAdapter.toJson(writer, customScalarAdapters, value.createDateTimeUtc)
        writer.name("dlc")
        DlcAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.dlc)
    }
}
