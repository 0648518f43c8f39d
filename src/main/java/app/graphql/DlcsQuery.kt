/*
 * Describes the GraphQL query Dlcs, which the Apollo runtime uses to list digital content items.
 * Its filter and its limit are written as literals in QUERY_TEXT, so serializeVariables writes
 * nothing and the query holds no state. The response is parsed into Data through the adapter from
 * adapter(). Data holds an optional DigitalContents, whose optional items list holds Item entries;
 * each Item pairs a __typename with an app.collection.Dlc value.
 */
package app.graphql

import app.graphql.adapter.DigitalContentsAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class DlcsQuery : Query<DlcsQuery.Data> {
    override fun rootField() = queryRootField

  // Operation name.
  override fun name(): String = "Dlcs"

  // The query has no variables to write.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<Data> = DigitalContentsAdapter.obj()

  // Query document.
  override fun document(): String = QUERY_TEXT

  /**
   * The query has no fields, so every DlcsQuery equals every other one, and hashCode returns the
   * class's hash so that all instances also hash alike.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == DlcsQuery::class

  override fun hashCode(): Int = DlcsQuery::class.hashCode()

  /**
   * Identifier of this operation.
   */
  override fun id(): String = ID

  class DigitalContents(
    val items: List<Item>?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DigitalContents) return false

      if (items != other.items) return false
      return true
    }

    /**
     * items may be null. The nullable hashCode call yields 0 for null, while an empty list hashes
     * to 1, and equals also treats null and an empty list as different.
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
  ) : Query.Data {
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
   * The document asks only for items whose state is not PASSED and passes take: 5000 as a literal,
   * so changing either limit means editing QUERY_TEXT rather than supplying a variable.
   */
  companion object {
    const val ID: String = "2317d1aef4879a7d2e495ca4d970119626694dca87629d8509008de1e5622fd4"

    /**
     * Query document of this operation.
     */
    val QUERY_TEXT: String = "query Dlcs { digitalContents(where: { state: { neq: PASSED }  } , take: 5000) { items { __typename ...Dlc } } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }"
  }
}
