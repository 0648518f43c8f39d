/*
 * Maps CustomerDlc.Dlc to and from JSON in two passes over one object. The first pass reads
 * __typename and an optional infoPage. After rewinding, the second pass reads the shared fields
 * through DlcAdapter. Reading needs a reader that can rewind, which the buffered obj(true)
 * wrapping in CustomerDlcAdapter supplies. Writing emits its own two keys, then lets DlcAdapter
 * add the rest to the same object.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DlcAdapter2 : Adapter<CustomerDlc.Dlc> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "infoPage")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc.Dlc {
        var __typename: String? = null
        var infoPage: CustomerDlc.InfoPage? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // A JSON null for infoPage yields null; otherwise InfoPageAdapter reads the nested
                // object.
                1 -> infoPage = InfoPageAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The fragment's fields are read from the same object, from its start
        reader.rewind()
        val dlc = DlcAdapter.fromJson(reader, customScalarAdapters)
        // Only __typename is enforced with !!, while infoPage may stay null.
        return CustomerDlc.Dlc(
            __typename = __typename!!,
            infoPage = infoPage,
            dlc = dlc
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc.Dlc) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name("infoPage")
        InfoPageAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.infoPage)
        // This runs last and writes no key, so DlcAdapter's fields sit beside __typename and
        // infoPage.
        DlcAdapter.toJson(writer, customScalarAdapters, value.dlc)
    }
}
