/*
 * Converts the refund terms of a RefundTermsQuery response between JSON and the RefundTerms class:
 * amounts and fees as doubles, two identifiers kept as raw values, the refund point and an
 * optional payee. fromJson gathers keys in any order through selectName, then checks the required
 * ones with !!. toJson writes every field, nulls included, in RESPONSE_NAMES order. The refund
 * point goes through CountryScalarAdapter to become a TicketRefundPoint, and the payee object is
 * delegated to CompanyInfoAdapter.
 */
package app.graphql.adapter

import app.announcement.model.TicketRefundPoint
import app.graphql.RefundTermsQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.DoubleAdapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import data.graphql.adapters.CountryScalarAdapter

public object RefundDetailsAdapter : Adapter<RefundTermsQuery.RefundTerms> {
  /**
   * The position of each name is its branch number in fromJson, so reordering this list changes
   * which adapter reads which field.
   */
  private val RESPONSE_NAMES = listOf<String>(
    "cashbackAmount",
    "orderId",
    "refundAmount",
    "refundTotalAmount",
    "refundConditionId",
    "refundPoint",
    "serviceFee",
    "serviceFeePercent",
    "payee"
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      RefundTermsQuery.RefundTerms {
    var cashbackAmount: Double? = null
    var orderId: Any? = null
    var refundAmount: Double? = null
    var refundTotalAmount: Double? = null
    var refundConditionId: Any? = null
    var refundPoint: TicketRefundPoint? = null
    var serviceFee: Double? = null
    var serviceFeePercent: Double? = null
    var payee: RefundTermsQuery.Payee? = null

    while(true) {
      when(reader.selectName(RESPONSE_NAMES)) {
        // Amounts and fees are read as doubles. Nothing here checks their sign or how
        // refundTotalAmount relates to refundAmount.
        0 -> cashbackAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        1 -> orderId = AnyAdapter.fromJson(reader, customScalarAdapters)
        2 -> refundAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        3 -> refundTotalAmount = DoubleAdapter.fromJson(reader, customScalarAdapters)
        // refundConditionId is the only raw-value field allowed to be null: NullableAnyAdapter
        // accepts a JSON null, and the constructor call below has no !! for it.
        4 -> refundConditionId = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // The refund point is decoded by CountryScalarAdapter into a TicketRefundPoint and is
        // required.
        5 -> refundPoint = CountryScalarAdapter.fromJson(reader, customScalarAdapters)
        6 -> serviceFee = DoubleAdapter.fromJson(reader, customScalarAdapters)
        7 -> serviceFeePercent = DoubleAdapter.fromJson(reader, customScalarAdapters)
        8 -> payee = CompanyInfoAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Seven fields are required and throw NullPointerException through !! when missing. Only
    // refundConditionId and payee may end up null, from either a JSON null or an absent key.
    return RefundTermsQuery.RefundTerms(
      cashbackAmount = cashbackAmount!!,
      orderId = orderId!!,
      refundAmount = refundAmount!!,
      refundTotalAmount = refundTotalAmount!!,
      refundConditionId = refundConditionId,
      refundPoint = refundPoint!!,
      serviceFee = serviceFee!!,
      serviceFeePercent = serviceFeePercent!!,
      payee = payee
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RefundTermsQuery.RefundTerms
  ) {
    writer.name("cashbackAmount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.cashbackAmount)
    writer.name("orderId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.orderId)
    writer.name("refundAmount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.refundAmount)
    writer.name("refundTotalAmount")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.refundTotalAmount)
    writer.name("refundConditionId")
    // A null refundConditionId is written as JSON null, so the key is always present in the
    // output.
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.refundConditionId)
    writer.name("refundPoint")
    CountryScalarAdapter.toJson(writer, customScalarAdapters, value.refundPoint)
    writer.name("serviceFee")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.serviceFee)
    writer.name("serviceFeePercent")
    DoubleAdapter.toJson(writer, customScalarAdapters, value.serviceFeePercent)
    writer.name("payee")
    CompanyInfoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.payee)
  }
}
