/*
 * The per-venue form of the guide query: venueId is its single variable, written by
 * VenueEventDlcsQueryVariablesAdapter, and CustomerDlcAdapter2 reads the reply. Its nested types
 * have the same shape as those of DlcsWithCustomerDlcsQuery but are separate Kotlin types, so code
 * written for one does not accept the other.
 */
package app.graphql

import app.graphql.adapter.CustomerDlcAdapter2
import app.graphql.adapter.VenueEventDlcsQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The audio guides of one venue, and the customer's own copies of them.
 */
data class VenueEventDlcsQuery(val venueId: Long) : Query<VenueEventDlcsQuery.Data> {
    override fun rootField() = queryRootField

    override fun id(): String = "45607541cd50864fc9b29a223268bc727a105bb810c9f2c94fd6f184d0a243e5"

    override fun document(): String = DOCUMENT

    override fun name(): String = "VenueEventDlcs"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        VenueEventDlcsQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = CustomerDlcAdapter2.obj()

    /**
     * Either part, and either item list, may be null.
     */
    data class Data(val digitalContents: DigitalContents?, val customerDlc: CustomerDlc?) : Query.Data

    data class DigitalContents(val items: List<DigitalContentItem>?)

    data class DigitalContentItem(val __typename: String, val dlc: app.collection.Dlc)

    data class CustomerDlc(val items: List<CustomerDlcItem>?)

    data class CustomerDlcItem(val __typename: String, val customerDlc: app.collection.CustomerDlc)

    companion object {
        /**
         * Both lists are filtered by the venue and capped at 5000 items. Only digitalContents also
         * drops the PASSED state, so a customer copy of a passed guide can still be returned.
         */
        const val DOCUMENT: String = "query VenueEventDlcs(\$venueId: Long!) { digitalContents(where: { venueId: { eq: \$venueId } , state: { neq: PASSED }  } , take: 5000) { items { __typename ...Dlc } } customerDlc(where: { dlc: { venueId: { eq: \$venueId }  }  } , take: 5000) { items { __typename ...CustomerDlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }  fragment CustomerDlc on CustomerDlc { id createDateTimeUtc dlc { __typename infoPage { title description imageUrl } ...Dlc } }"
    }
}
