package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

/**
 * Maps ReviewContentQuery.DlcAnnouncement, which has a required title and an optional imageUrl.
 */
object ImageInfoAdapter : b_2<ReviewContentQuery.DlcAnnouncement> {
    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.DlcAnnouncement {
        var title: String? = null
        var imageUrl: String? = null

        loop@ while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> imageUrl = d_2.i.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // title must be present, or NullPointerException is thrown. imageUrl stays null when its
        // key is absent.
        return ReviewContentQuery.DlcAnnouncement(
            title = title!!,
            imageUrl = imageUrl
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.DlcAnnouncement) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("imageUrl")
        d_2.i.a(writer, customScalarAdapters, value.imageUrl)
    }

    private val RESPONSE_NAMES = listOf("title", "imageUrl")
}
