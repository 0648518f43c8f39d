package app.graphql.adapter

import app.graphql.GetServiceProviderTokenMutation.GetServiceProviderToken
import w3.b_2
import w3.d_2
import w3.k_2
import A3.f_2
import A3.g_2

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object TokenAdapter3 : b_2<GetServiceProviderToken> {
  override fun b(reader: f_2, customScalarAdapters: k_2):
      GetServiceProviderToken {
    var __token: String? = null
    while (true) {
      when (reader.u1(RESPONSE_NAMES)) {
        0 -> __token = d_2.a.b(reader, customScalarAdapters)
        else -> break
      }
    }
    // The token field is required. A response without it throws NullPointerException here rather
    // than yielding a null token.
    return GetServiceProviderToken(
      token = __token!!,
    )
  }

  override fun a(
    writer: g_2,
    customScalarAdapters: k_2,
    value: GetServiceProviderToken,
  ) {
    writer.y0("token")
    d_2.a.a(writer, customScalarAdapters, value.token)
  }

  private val RESPONSE_NAMES: List<String> = listOf(
    "token",
  )
}
