/*
 * Maps the data root of DlcsWithCustomerDlcsQuery to DlcsData by handing each of its two object
 * fields to a nested adapter. digitalContents goes to ItemsAdapter3 and customerDlc to
 * ItemsListAdapter, both wrapped with obj().nullable() so that a JSON null is accepted.
 */
package app.graphql.adapter

import app.graphql.DlcsWithCustomerDlcsQuery.CustomerDlc
import app.graphql.DlcsWithCustomerDlcsQuery.DigitalContents
import app.graphql.DlcsWithCustomerDlcsQuery.Data as DlcsData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DigitalContentsAdapter2 : Adapter<DlcsData> {
  private val RESPONSE_FIELDS = listOf<String>(
    "digitalContents",
    "customerDlc"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): DlcsData {
    var digitalContents: DigitalContents? = null
    var customerDlc: CustomerDlc? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        0 -> digitalContents = ItemsAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
        1 -> customerDlc = ItemsListAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> {
          // Both fields are optional, so no !! check runs here; an empty object {} yields DlcsData
          // with both fields null.
          return DlcsData(
            digitalContents = digitalContents,
            customerDlc = customerDlc
          )
        }
      }
    }
  }

  /**
   * Uses the same wrappers as fromJson; changing one side alone would make the written JSON differ
   * from what fromJson expects to read.
   */
  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: DlcsData) {
    writer.name("digitalContents")
    ItemsAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.digitalContents)
    writer.name("customerDlc")
    ItemsListAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.customerDlc)
  }
}
