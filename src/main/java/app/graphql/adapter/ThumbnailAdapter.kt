package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object ThumbnailAdapter : b_2<ReviewContentQuery.AnnouncementWithImage> {
    override fun b(
        reader: f_2,
        customScalarAdapters: k_2
    ): ReviewContentQuery.AnnouncementWithImage {
        var title: String? = null
        var imageUrl: String? = null
        loop@ while (true) {
            // The branch number is the position in RESPONSE_NAMES, and any other index ends the
            // loop.
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> imageUrl = d_2.i.b(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // title is required, and its !! throws NullPointerException if it is absent. imageUrl may
        // be null.
        return ReviewContentQuery.AnnouncementWithImage(
            title!!,
            imageUrl
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: ReviewContentQuery.AnnouncementWithImage
    ) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("imageUrl")
        d_2.i.a(writer, customScalarAdapters, value.imageUrl)
    }

    private val RESPONSE_NAMES = listOf("title", "imageUrl")
}
