/*
 * Reads and writes the Role type of PersonByIdQuery as a JSON object with one required title
 * string, in the same shape as CollectionTitleAdapter but for a different query class.
 */
package app.graphql.adapter

import app.graphql.PersonByIdQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SectionTitleAdapter : Adapter<PersonByIdQuery.Role> {
    private val RESPONSE_NAMES = listOf("title")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): PersonByIdQuery.Role {
        var title: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // title is forced with !!, so a response lacking the name throws NullPointerException; a
        // JSON null already fails inside StringAdapter.
        return PersonByIdQuery.Role(
            title = title!!,
        )
    }

    /**
     * Writes the pair without object braces, which the caller provides.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PersonByIdQuery.Role,
    ) {
        writer.name("title")
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
}
