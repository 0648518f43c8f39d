/*
 * Describes the CustomerDlc GraphQL query for Apollo. It carries one id variable and supplies the
 * operation name, a fixed id and the query text. Variable writing goes to CustomerDlcQueryAdapter
 * and response parsing to CustomerDlcAdapter. A response fills Data, which holds a nullable
 * CustomerDlc wrapper and its nullable Item list. Each Item pairs a __typename with the fragment
 * result typed as app.collection.CustomerDlc.
 */
package app.graphql

import app.graphql.adapter.CustomerDlcAdapter
import app.graphql.adapter.CustomerDlcQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

/**
 * customerDlcId is typed Any, but the query text declares it Uuid!, so it must be non-null and
 * serialize to a value the server accepts as a Uuid.
 */
data class CustomerDlcQuery(
  val customerDlcId: Any,
) : Query<CustomerDlcQuery.Data> {
    override fun rootField() = queryRootField

  override fun id(): String = "827b7ffd246392ce64a00a3183da2fedccad971217508e7319d6b366446bb7b4"

  // Operation name
  override fun name(): String = "CustomerDlc"

  // Query document
  override fun document(): String = OPERATION_DOCUMENT

  // Response adapter
  override fun adapter(): Adapter<Data> {
    return CustomerDlcAdapter.obj()
  }


  // Writes the operation variables
  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CustomerDlcQueryAdapter.toJson(writer, customScalarAdapters, this)
  }

  data class Data(
    val customerDlc: CustomerDlc?,
  ) : Query.Data

  /**
   * Both the customerDlc wrapper and its items list can be null, so callers must handle either one
   * missing.
   */
  data class CustomerDlc(
    val items: List<Item>?,
  )

  data class Item(
    val __typename: String,
    val customerDlc: app.collection.CustomerDlc,
  )

  companion object {
    /**
     * The string is rebuilt on each access. ${'$'} produces a literal dollar sign, so
     * $customerDlcId is not read as a Kotlin template. The query matches on id equality and caps
     * results at 5000.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CustomerDlc(${'$'}customerDlcId: Uuid!) { customerDlc(where: { id: { eq: ${'$'}customerDlcId }  } , take: 5000) { items { __typename ...CustomerDlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }  fragment CustomerDlc on CustomerDlc { id createDateTimeUtc dlc { __typename infoPage { title description imageUrl } ...Dlc } }"
  }
}
