package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.ReviewContentQuery
import w3.b_2
import w3.d_2
import w3.k_2

object TitleAdapter5 : b_2<ReviewContentQuery.Announcement> {
    private val fieldNames: List<String> = listOf("title")

    override fun b(reader: f_2, customScalarAdapters: k_2): ReviewContentQuery.Announcement {
        var title: String? = null
        while(true) {
            when (reader.u1(fieldNames)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // Title is the only field and it is required. An object without it makes the !! throw
        // NullPointerException instead of building an Announcement.
        return ReviewContentQuery.Announcement(
            title = title!!)
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: ReviewContentQuery.Announcement) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
    }
}
