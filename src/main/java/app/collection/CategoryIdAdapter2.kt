/*
 * Reads and writes the category_id field of Venue.ServiceProviderCategory as a non-null Int.
 * fromJson and toJson handle only the field itself and leave the object's braces to the obj()
 * wrapper that ServiceProviderAdapter2 applies.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CategoryIdAdapter2 : Adapter<Venue.ServiceProviderCategory> {
    private val RESPONSE_NAMES = listOf("category_id")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Venue.ServiceProviderCategory {
        var categoryId: Int? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> categoryId = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If no category_id key was selected, categoryId is still null, so the !! throws
        // NullPointerException instead of building a category.
        return Venue.ServiceProviderCategory(categoryId!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Venue.ServiceProviderCategory) {
        writer.name("category_id")
        IntAdapter.toJson(writer, customScalarAdapters, value.categoryId)
    }
}
