/*
 * Parses the Promotions object of NorteDorWithPresaleQuery in two passes. First it reads only
 * __typename; then it rewinds and hands the whole object to PromotionsAdapter for the fragment
 * fields. toJson mirrors this: it writes __typename, then lets PromotionsAdapter add its own
 * fields to the same object.
 */
package app.graphql.adapter

import app.collection.PromotionsAdapter
import app.graphql.NorteDorWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TypenameFragmentAdapter3 : Adapter<NorteDorWithPresaleQuery.Promotions> {
    private val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NorteDorWithPresaleQuery.Promotions {
        var __typename: String? = null
        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Go back so the fragment adapter reads the same object again
        reader.rewind()
        // A missing __typename still lets this fragment parse run, but the !! below then throws
        // NullPointerException.
        val promotions = PromotionsAdapter.fromJson(reader, customScalarAdapters)

        return NorteDorWithPresaleQuery.Promotions(
            __typename = __typename!!,
            promotions = promotions
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NorteDorWithPresaleQuery.Promotions) {
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

        // No name is written before this call, so the fragment's fields go directly into the
        // current object next to __typename.
        PromotionsAdapter.toJson(writer, customScalarAdapters, value.promotions)
    }
}
