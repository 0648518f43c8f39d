/*
 * Converts the data payload of RefundStatusQuery between JSON and RefundStatusData. Its single
 * optional field, issueRefundStatus, is a nested object read and written by CustomerStatusAdapter
 * through obj() and nullable().
 */
package app.graphql.adapter

import app.graphql.RefundStatusQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object IssueRefundStatusAdapter : Adapter<RefundStatusQuery.RefundStatusData> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RefundStatusQuery.RefundStatusData {
    var _issueRefundStatus: RefundStatusQuery.IssueRefundStatus? = null

    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // nullable() maps a JSON null to a Kotlin null. A field that never appears also leaves
        // this slot null.
        0 -> _issueRefundStatus =
            CustomerStatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No !! is applied, so a payload without a refund status still yields RefundStatusData with
    // issueRefundStatus = null.
    return RefundStatusQuery.RefundStatusData(issueRefundStatus = _issueRefundStatus)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RefundStatusQuery.RefundStatusData
  ) {
    writer.name("issueRefundStatus")
    CustomerStatusAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.issueRefundStatus)
  }

  private val FIELD_NAMES: List<String> = listOf(
    "issueRefundStatus"
  )
}
