/*
 * Reads and writes the Data of the service-provider token mutation. Its single required field
 * holds the object that TokenAdapter3 reads and writes.
 */
package app.graphql.adapter

import app.graphql.GetBartelloTokenMutation.Data
import app.graphql.GetBartelloTokenMutation.GetServiceProviderToken
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ServiceProviderTokenAdapter : Adapter<Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var getServiceProviderToken: GetServiceProviderToken? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() is not wrapped in nullable(), so the value must be a JSON object. A missing name
          // leaves the local null, and the !! below throws NullPointerException.
          0 -> getServiceProviderToken = TokenAdapter3.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          getServiceProviderToken = getServiceProviderToken!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      // The name written here is the snake_case name from RESPONSE_NAMES rather than the property
      // name, so the output reads back through fromJson.
      writer.name("get_service_provider_token")
      TokenAdapter3.obj().toJson(writer, customScalarAdapters, value.getServiceProviderToken)
    }

    /**
     * The wire name is snakeCase while the property is camelCase, so this list and write must use
     * getServiceProviderToken.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "get_service_provider_token"
    )
}
