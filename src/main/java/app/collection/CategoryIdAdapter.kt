/*
 * Maps an object whose only field is the integer category_id to
 * CustomerEvent.ServiceProviderCategory and back. ServiceProviderAdapter uses it through
 * obj().nullable(), which supplies the braces and handles a null object.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.io.IOException

public object CategoryIdAdapter : Adapter<CustomerEvent.ServiceProviderCategory> {
  private val FIELD_NAMES = listOf("category_id")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.ServiceProviderCategory {
    var categoryId: Int? = null
    // Reads until selectName yields no listed index; a repeated category_id keeps the last value.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> categoryId = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // category_id is required in every object that is present: if it is absent, categoryId!!
    // throws NullPointerException.
    return CustomerEvent.ServiceProviderCategory(
      categoryId = categoryId!!
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.ServiceProviderCategory,
  ) {
    writer.name("category_id")
    IntAdapter.toJson(writer, customScalarAdapters, value.categoryId)
  }
}
