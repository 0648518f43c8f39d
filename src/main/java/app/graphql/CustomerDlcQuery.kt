package app.graphql

import A3.g_2
import app.graphql.adapter.CustomerDlcAdapter
import app.graphql.adapter.CustomerDlcQueryAdapter
import java.io.IOException
import w3.A_2
import w3.b_2
import w3.d
import w3.k_2
import w3.w_2

/**
 * customerDlcId is typed Any here but declared Uuid! in the document, so a value must always be
 * supplied.
 */
data class CustomerDlcQuery(
  val customerDlcId: Any,
) : A_2<CustomerDlcQuery.Data> {
  override fun id(): String = "827b7ffd246392ce64a00a3183da2fedccad971217508e7319d6b366446bb7b4"

  // Operation name
  override fun a(): String = "CustomerDlc"

  // Query document
  override fun d(): String = OPERATION_DOCUMENT

  // Response adapter
  override fun c(): b_2<Data> {
    return CustomerDlcAdapter.d()
  }


  // Writes the operation variables
  @Throws(IOException::class)
  override fun b(writer: g_2, customScalarAdapters: k_2) {
    CustomerDlcQueryAdapter.serialize(writer, customScalarAdapters, this)
  }

  data class Data(
    val customerDlc: CustomerDlc?,
  ) : w_2.a_2

  data class CustomerDlc(
    val items: List<Item>?,
  )

  /**
   * __typename is requested next to the CustomerDlc fragment spread, whose fields fill
   * customerDlc.
   */
  data class Item(
    val __typename: String,
    val customerDlc: app.collection.CustomerDlc,
  )

  companion object {
    /**
     * take: 5000 caps the items in one response. The where clause matches customerDlcId by
     * equality.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CustomerDlc(${'$'}customerDlcId: Uuid!) { customerDlc(where: { id: { eq: ${'$'}customerDlcId }  } , take: 5000) { items { __typename ...CustomerDlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }  fragment CustomerDlc on CustomerDlc { id createDateTimeUtc dlc { __typename infoPage { title description imageUrl } ...Dlc } }"
  }
}
