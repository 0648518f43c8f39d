/*
 * Reads a Promotions object in two passes over the same JSON. The first pass picks out
 * "__typename", then the reader rewinds so PromotionsAdapter can read the fragment fields from the
 * start of that object. toJson writes "__typename" and then the fragment's fields into the same
 * object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.PersonSchedulesWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter2 : Adapter<PersonSchedulesWithPresaleQuery.Promotions> {
    private val fieldNames: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PersonSchedulesWithPresaleQuery.Promotions {
        var typename: String? = null
        // This loop only picks out "__typename" and consumes the fields it passes, which is why a
        // rewind must follow before the fragment can read them.
        while(true) {
            when (reader.selectName(fieldNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // the fragment is read from the same object again
        reader.rewind()
        // This call must come after the typename loop and reader.rewind(). Typename is required and
        // throws NullPointerException below if absent.
        val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)
        return PersonSchedulesWithPresaleQuery.Promotions(
            __typename = typename!!,promotions =promotions )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PersonSchedulesWithPresaleQuery.Promotions) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

            // No key name is written before this call, so PromotionsAdapter writes its own keys
            // directly into the current object.
            PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
    }
}
