package app.graphql.adapter

import A3.f_2
import A3.g_2
import app.graphql.EventDetailByIdQuery
import w3.b_2
import w3.d_2
import w3.k_2

@Suppress("DEPRECATION")
object PerformerAdapter : b_2<EventDetailByIdQuery.Person> {
    /**
     * The order fixes the indices: 0 is id, 1 is title, 2 is imageUrl and 3 is roles.
     */
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "imageUrl",
        "roles",
    )

    override fun b(
        reader: f_2,
        customScalarAdapters: k_2,
    ): EventDetailByIdQuery.Person {
        var _id: Int? = null
        var _title: String? = null
        var _imageUrl: String? = null
        // The element type is nullable, so the list may hold null entries as well as being null
        // itself.
        var _roles: List<EventDetailByIdQuery.Role?>? = null
        while (true) {
            when (reader.u1(RESPONSE_NAMES)) {
                0 -> _id = d_2.b.b(reader, customScalarAdapters)
                1 -> _title = d_2.a.b(reader, customScalarAdapters)
                2 -> _imageUrl = d_2.a.b(reader, customScalarAdapters)
                3 -> _roles = d_2.b(d_2.a(d_2.d(TitleOnlyAdapter3))).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // id, title and imageUrl must all be present or !! throws NullPointerException. Only roles
        // may be missing, and it then stays null.
        return EventDetailByIdQuery.Person(
            id = _id!!,
            title = _title!!,
            imageUrl = _imageUrl!!,
            roles = _roles,
        )
    }

    override fun a(
        writer: g_2,
        customScalarAdapters: k_2,
        value: EventDetailByIdQuery.Person,
    ) {
        writer.y0("id")
        d_2.b.a(writer, customScalarAdapters, value.id)
        writer.y0("title")
        d_2.a.a(writer, customScalarAdapters, value.title)
        writer.y0("imageUrl")
        d_2.a.a(writer, customScalarAdapters, value.imageUrl)
        writer.y0("roles")
        d_2.b(d_2.a(d_2.d(TitleOnlyAdapter3))).a(writer, customScalarAdapters, value.roles)
    }
}
