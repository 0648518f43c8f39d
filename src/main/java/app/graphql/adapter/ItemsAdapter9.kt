package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.VenueEventDlcsQuery
import json.JsonReader
import json.JsonWriter

/**
 * Covers the digital contents block. Only "items" is read, and any index other than 0 ends the
 * loop.
 */
object ItemsAdapter9 : Adapter<VenueEventDlcsQuery.DigitalContents> {
    private val FIELD_NAMES = listOf(
        "items"
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): VenueEventDlcsQuery.DigitalContents {
        var items: List<VenueEventDlcsQuery.Item2>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // The list may be null, but unlike the card lists its entries are not wrapped in
                // nullable. Both directions pass true to Adapters.obj, and the two calls must stay
                // the same.
                0 -> items = Adapters.nullable(
                    Adapters.list(
                        Adapters.obj(
                            TypenameMediaAdapter,
                            true
                        )
                    )
                ).fromJson(reader, customScalarAdapters)

                else -> break
            }
        }
        return VenueEventDlcsQuery.DigitalContents(
            items = items
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: VenueEventDlcsQuery.DigitalContents
    ) {
        writer.name("items")
        Adapters.nullable(
            Adapters.list(
                Adapters.obj(
                    TypenameMediaAdapter,
                    true
                )
            )
        ).toJson(writer, customScalarAdapters, value.items)
    }
}
