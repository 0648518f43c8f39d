/*
 * Converts one performer of EventDetailByIdQuery between JSON and its model. fromJson collects id,
 * title, imageUrl and an optional roles list, then builds the Person and throws if any of the
 * first three is missing. toJson writes all four keys back in the same order, and each role object
 * is handled by TitleOnlyAdapter3.
 */
package app.graphql.adapter

import app.graphql.EventDetailByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("DEPRECATION")
object PerformerAdapter : Adapter<EventDetailByIdQuery.Person> {
    private val RESPONSE_NAMES = listOf(
        "id",
        "title",
        "imageUrl",
        "roles",
    )

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): EventDetailByIdQuery.Person {
        var _id: Int? = null
        var _title: String? = null
        var _imageUrl: String? = null
        var _roles: List<EventDetailByIdQuery.Role>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _id = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
                // The wrappers apply from the outside in: nullable() accepts a JSON null for the
                // whole list, list() walks each array element, and obj() enters each element
                // object for TitleOnlyAdapter3. An empty array gives an empty list, not null.
                3 -> _roles = TitleOnlyAdapter3.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only roles may be absent; a missing id, title or imageUrl throws NullPointerException
        // here and aborts parsing of the enclosing response.
        return EventDetailByIdQuery.Person(
            id = _id!!,
            title = _title!!,
            imageUrl = _imageUrl!!,
            roles = _roles,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: EventDetailByIdQuery.Person,
    ) {
        writer.name("id")
        IntAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("imageUrl")
        StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
        writer.name("roles")
        TitleOnlyAdapter3.obj().list().nullable().toJson(writer, customScalarAdapters, value.roles)
    }
}
