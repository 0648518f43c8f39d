/*
 * Top-level Data adapter for CustomerDlcQuery. Its one field, customerDlc, is an optional object
 * read and written by ItemsAdapter7 inside obj().nullable().
 */
package app.graphql.adapter

import app.graphql.CustomerDlcQuery
import app.graphql.CustomerDlcQuery.CustomerDlc
import app.graphql.CustomerDlcQuery.Data
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CustomerDlcAdapter : Adapter<CustomerDlcQuery.Data> {
  private val RESPONSE_NAMES = listOf("customerDlc")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      CustomerDlcQuery.Data {
    var customerDlc: CustomerDlc? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // nullable() turns a JSON null into a null customerDlc, and a missing key also leaves it
        // null. No field here is required, so fromJson has no !! check.
        0 -> customerDlc = ItemsAdapter7.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    return Data(
        customerDlc = customerDlc
    )
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Data,
  ) {
    writer.name("customerDlc")
    // Mirrors the fromJson chain, so a null customerDlc becomes an explicit JSON null.
    ItemsAdapter7.obj().nullable().toJson(writer, customScalarAdapters,
        value.customerDlc)
  }
}
