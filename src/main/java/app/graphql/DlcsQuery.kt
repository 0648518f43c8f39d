package app.graphql

import app.graphql.adapter.DigitalContentsAdapter

/**
 * Has no variables, so every instance describes the same request.
 */
class DlcsQuery : w3.A_2<DlcsQuery.Data> {
  // Operation name.
  override fun a(): String = "Dlcs"

  // The query has no variables to write.
  override fun b(writer: A3.g_2, customScalarAdapters: w3.k_2) {
  }

  // Adapter for the response data.
  override fun c(): w3.b_2<Data> = w3.d_2.d(DigitalContentsAdapter, false)

  // Query document.
  override fun d(): String = QUERY_TEXT

  /**
   * Any two DlcsQuery instances are equal. hashCode returns the class hash, so equal instances
   * share one hash.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == DlcsQuery::class

  override fun hashCode(): Int = DlcsQuery::class.hashCode()

  /**
   * Identifier of this operation.
   */
  override fun id(): String = ID

  class DigitalContents(
    val items: List<Item?>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DigitalContents) return false

      if (items != other.items) return false
      return true
    }

    /**
     * A null items list hashes as 0.
     */
    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = "DigitalContents(items=$items)"
  }

  class Item(
    val __typename: String,
    val dlc: app.collection.Dlc
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false

      if (__typename != other.__typename) return false
      if (dlc != other.dlc) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + dlc.hashCode()
      return result
    }

    override fun toString(): String = "Item(__typename=$__typename, dlc=$dlc)"
  }

  class Data(
    val digitalContents: DigitalContents?
  ) : w3.w_2.a_2 {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (digitalContents != other.digitalContents) return false
      return true
    }

    override fun hashCode(): Int = digitalContents.hashCode()

    override fun toString(): String = "Data(digitalContents=$digitalContents)"
  }

  /**
   * The document requests only items whose state is not PASSED, at most 5000 of them. It asks for
   * no paging fields, so the list is never longer than that.
   */
  companion object {
    const val ID: String = "2317d1aef4879a7d2e495ca4d970119626694dca87629d8509008de1e5622fd4"

    /**
     * Query document of this operation.
     */
    val QUERY_TEXT: String = "query Dlcs { digitalContents(where: { state: { neq: PASSED }  } , take: 5000) { items { __typename ...Dlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }"
  }
}
