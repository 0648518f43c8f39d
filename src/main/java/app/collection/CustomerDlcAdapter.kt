package app.collection

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import json.JsonReader
import json.JsonWriter

object CustomerDlcAdapter : Adapter<CustomerDlc> {
    /**
     * Order matters: each index in the when below is a position in this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "createDateTimeUtc", "dlc")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CustomerDlc {
        var id: Any? = null
        var createDateTimeUtc: Any? = null
        var dlc: CustomerDlc.Dlc? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = Adapters.any.fromJson(reader, customScalarAdapters)
                1 -> createDateTimeUtc = Adapters.any.fromJson(reader, customScalarAdapters)
                2 -> dlc = Adapters.nullable(Adapters.obj(DlcAdapter2, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // id and createDateTimeUtc are required; a missing one throws here, while dlc may stay
        // null.
        return CustomerDlc(
            id = id!!,
            createDateTimeUtc = createDateTimeUtc!!,
            dlc = dlc
        )
    }

    /**
     * Writes the three fields in list order into an object the caller has opened.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CustomerDlc) {
        writer.name("id")
        Adapters.any.toJson(writer, customScalarAdapters, value.id)
        writer.name("createDateTimeUtc")
        Adapters.any.toJson(writer, customScalarAdapters, value.createDateTimeUtc)
        writer.name("dlc")
        Adapters.nullable(Adapters.obj(DlcAdapter2, true)).toJson(writer, customScalarAdapters, value.dlc)
    }
}
