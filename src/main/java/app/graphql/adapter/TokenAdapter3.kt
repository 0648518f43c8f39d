/*
 * Reads and writes GetServiceProviderToken, an object holding one required string under the key
 * token.
 */
package app.graphql.adapter

import app.graphql.GetBartelloTokenMutation.GetServiceProviderToken
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TokenAdapter3 : Adapter<GetServiceProviderToken> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetServiceProviderToken {
    var __token: String? = null
    while (true) {
      // Any other key in the object is skipped by selectName, and the loop stops when no listed
      // key remains.
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __token = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A response without token leaves the slot null, and !! then throws rather than returning an
    // empty result.
    return GetServiceProviderToken(
      token = __token!!,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetServiceProviderToken,
  ) {
    writer.name("token")
    StringAdapter.toJson(writer, customScalarAdapters, value.token)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "token",
  )
}
