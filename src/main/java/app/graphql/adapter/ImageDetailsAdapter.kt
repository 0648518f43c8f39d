package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.AddDlcMutation
import w3.b_2
import w3.d_2
import w3.k_2

object ImageDetailsAdapter : b_2<AddDlcMutation.InfoPage> {
    private val RESPONSE_NAMES = listOf("title", "description", "imageUrl")

    /**
     * Reads fields in any order until u1 returns an index outside 0..2. The branch numbers follow
     * the order of RESPONSE_NAMES, so the list and the branches must change together.
     */
    override fun b(reader: f_2, customScalarAdapters: k_2): AddDlcMutation.InfoPage {
        var title: String? = null
        var description: String? = null
        var imageUrl: Any? = null

        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> title = d_2.a.b(reader, customScalarAdapters)
                1 -> description = d_2.a.b(reader, customScalarAdapters)
                2 -> imageUrl = d_2.m.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // title and description throw NullPointerException when the response lacked them, while
        // imageUrl may stay null.
        return AddDlcMutation.InfoPage(
            title = title!!,
            description = description!!,
            imageUrl = imageUrl
        )
    }

    override fun a(writer: g_2, customScalarAdapters: k_2, value: AddDlcMutation.InfoPage) {
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)

        writer.y0("description")
        d_2.a.a(writer, customScalarAdapters, value.description)

        writer.y0("imageUrl")
        d_2.m.a(writer, customScalarAdapters, value.imageUrl)
    }
}
