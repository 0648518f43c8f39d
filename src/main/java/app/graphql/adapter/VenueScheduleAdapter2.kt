package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery.Data
import app.graphql.VenueScheduleWithPresaleQuery.VenueSchedule
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

/**
 * Top-level Data for the venue schedule query, with the single key venueSchedule.
 */
class VenueScheduleAdapter2 private constructor() : b_2<Data> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): Data {
        var venueSchedule: VenueSchedule? = null
        while (true) {
            when (reader.u1(responseKeys)) {
                0 -> venueSchedule = d_2.b(d_2.d(PagedItemsAdapter3.instance)).b(reader, customScalarAdapters)
                else -> {
                    // venueSchedule stays null if its key is absent; nothing here requires it.
                    return Data(venueSchedule)
                }
            }
        }
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: Data,
    ) {
        writer.y0("venueSchedule")
        // Must use the same adapter chain as the read in b.
        d_2.b(d_2.d(PagedItemsAdapter3.instance)).a(writer, customScalarAdapters, value.venueSchedule)
    }

    companion object {
        private val responseKeys: List<String> =
            listOf("venueSchedule")
        val instance = VenueScheduleAdapter2()
    }
}
