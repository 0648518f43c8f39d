package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.collection.DlcAdapter
import app.graphql.VenueEventDlcsQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Reads an item as its __typename plus a DlcAdapter fragment built from the same object, and
 * writes both back into one flat object.
 */
object TypenameMediaAdapter : b_2<VenueEventDlcsQuery.DigitalContentItem> {

    private val RESPONSE_NAMES = listOf("__typename")

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): VenueEventDlcsQuery.DigitalContentItem {
        var typename: String? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> typename = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Go back to the start of the object so the fragment adapter reads the same fields
        reader.i()
        val dlcFragment = DlcAdapter.b(reader, customScalarAdapters)
        // A response without __typename makes typename!! throw NullPointerException, after the
        // fragment has already been read.
        return VenueEventDlcsQuery.DigitalContentItem(
            typename = typename!!,
            dlc = dlcFragment
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: VenueEventDlcsQuery.DigitalContentItem
    ) {
        writer.y0("__typename")
        d_2.a.a(writer, customScalarAdapters, value.typename)
        // The fragment has no key of its own; its fields follow __typename in the same object.
        DlcAdapter.a(writer, customScalarAdapters, value.dlc)
    }
}
