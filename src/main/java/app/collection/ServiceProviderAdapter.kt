/*
 * Wraps one nested service_provider object, read by CategoryIdAdapter, into
 * CustomerEvent.ServiceProvider; EventAdapter reads a list of these. The inner object is nullable
 * and no field is forced with !!, so an element without service_provider, or an empty object,
 * still parses to a ServiceProvider whose serviceProvider is null.
 */
package app.collection

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.io.IOException

public object ServiceProviderAdapter : Adapter<CustomerEvent.ServiceProvider> {
  private val FIELD_NAMES = listOf("service_provider")

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerEvent.ServiceProvider {
    var serviceProvider: CustomerEvent.ServiceProviderCategory? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> serviceProvider =
            CategoryIdAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return CustomerEvent.ServiceProvider(
      serviceProvider = serviceProvider
    )
  }

  @Throws(IOException::class)
  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CustomerEvent.ServiceProvider,
  ) {
    // The name is always written, with JSON null when serviceProvider is null.
    writer.name("service_provider")
    CategoryIdAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.serviceProvider)
  }
}
