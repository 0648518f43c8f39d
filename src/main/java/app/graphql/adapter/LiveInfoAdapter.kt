package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AddDlcMutation
import w3.b_2
import w3.d_2
import w3.k_2

object LiveInfoAdapter : b_2<AddDlcMutation.Announcement> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): AddDlcMutation.Announcement {
        var title: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var liveId: Any? = null
        // Branch numbers follow RESPONSE_NAMES order, and any index outside 0..3 ends the loop.
        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> description = d_2.i.b(reader, customScalarAdapters)
                2 -> imageUrl = d_2.i.b(reader, customScalarAdapters)
                3 -> liveId = d_2.m.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // If title never arrived, its !! throws NullPointerException. description, imageUrl and
        // liveId may stay null.
        return AddDlcMutation.Announcement(
            title!!,
            description,
            imageUrl,
            liveId
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: AddDlcMutation.Announcement
    ) {
        // All four fields are written under the names b reads, in the same order as
        // RESPONSE_NAMES.
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("description")
        d_2.i.a(writer, customScalarAdapters, value.description)
        writer.y0("imageUrl")
        d_2.i.a(writer, customScalarAdapters, value.imageUrl)
        writer.y0("liveId")
        d_2.m.a(writer, customScalarAdapters, value.liveId)
    }

    private val RESPONSE_NAMES = listOf("title", "description", "imageUrl", "liveId")
}
