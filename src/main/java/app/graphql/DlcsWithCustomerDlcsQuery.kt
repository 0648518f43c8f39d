/*
 * A fixed query with no variables: serializeVariables writes nothing, and DigitalContentsAdapter2
 * reads the reply into Data. Data's two lists hold the guides and the customer's copies, each item
 * wrapped with its __typename.
 */
package app.graphql

import app.graphql.adapter.DigitalContentsAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * Every audio guide on sale, and the customer's own copies of them.
 */
class DlcsWithCustomerDlcsQuery : Query<DlcsWithCustomerDlcsQuery.Data> {
    override fun rootField() = queryRootField

    override fun id(): String = "3b94038bead7a80bd098710d20214083927b9fc6a077cf57994788f62c0a17ce"

    override fun document(): String = DOCUMENT

    override fun name(): String = "DlcsWithCustomerDlcs"

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) = Unit

    override fun adapter(): Adapter<Data> = DigitalContentsAdapter2.obj()

    /**
     * Both parts and their item lists are nullable, so callers must handle null as well as an
     * empty list.
     */
    data class Data(val digitalContents: DigitalContents?, val customerDlc: CustomerDlc?) : Query.Data

    data class DigitalContents(val items: List<DigitalContentItem>?)

    data class DigitalContentItem(val __typename: String, val dlc: app.collection.Dlc)

    data class CustomerDlc(val items: List<CustomerDlcItem>?)

    data class CustomerDlcItem(val __typename: String, val customerDlc: app.collection.CustomerDlc)

    companion object {
        /**
         * Each list is capped at 5000 items. Only digitalContents drops the PASSED state, so a
         * customer copy can point at a guide that is missing from the first list.
         */
        const val DOCUMENT: String = "query DlcsWithCustomerDlcs { digitalContents(where: { state: { neq: PASSED }  } , take: 5000) { items { __typename ...Dlc } } customerDlc(take: 5000) { items { __typename ...CustomerDlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }  fragment CustomerDlc on CustomerDlc { id createDateTimeUtc dlc { __typename infoPage { title description imageUrl } ...Dlc } }"
    }
}
