package app.graphql.adapter

import apollo.Adapter
import apollo.Adapters
import apollo.CustomScalarAdapters
import app.graphql.GetServiceProviderTokenMutation.Data
import app.graphql.GetServiceProviderTokenMutation.GetServiceProviderToken
import json.JsonReader
import json.JsonWriter

object ServiceProviderTokenAdapter : Adapter<Data> {
    override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
      var getServiceProviderToken: GetServiceProviderToken? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Required field: there is no nullable wrapper here, and a missing key fails at the !!
          // in the constructor call.
          0 -> getServiceProviderToken = Adapters.obj(TokenAdapter3).read(reader, customScalarAdapters)
          else -> break
        }
      }

      return Data(
          getServiceProviderToken = getServiceProviderToken!!
      )
    }

    override fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
      writer.name("get_service_provider_token")
      Adapters.obj(TokenAdapter3).write(writer, customScalarAdapters, value.getServiceProviderToken)
    }

    /**
     * The wire name is snake_case while the property is camelCase, so this list and write must use
     * get_service_provider_token.
     */
    private val RESPONSE_NAMES : List<String> = listOf(
        "get_service_provider_token"
    )
}
