/*
 * Reads and writes the root data of the refund order tickets mutation, whose only field,
 * sendRefundRequest, is an optional nested object handled by RefundAdapter. fromJson keeps only
 * sendRefundRequest from the names the reader yields. toJson writes that single field.
 */
package app.graphql.adapter

import app.graphql.RefundOrderTicketsMutation
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SendRefundRequestAdapter : Adapter<RefundOrderTicketsMutation.Data> {
    private val responseNames: List<String> = listOf("sendRefundRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefundOrderTicketsMutation.Data {
        var sendRefundRequest: RefundOrderTicketsMutation.SendRefundRequest? = null
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    sendRefundRequest =
                        RefundAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        return RefundOrderTicketsMutation.Data(sendRefundRequest = sendRefundRequest)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefundOrderTicketsMutation.Data) {
            writer.name("sendRefundRequest")
        RefundAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.sendRefundRequest)
    }
}
