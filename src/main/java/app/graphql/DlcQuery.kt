/*
 * Describes one GraphQL query, Dlc, which the Apollo runtime uses to fetch a single digital
 * content item by id. The runtime asks it for its name, document, operation id and variable
 * writer, sends the request, and then parses the response into Data through the adapter from
 * adapter(). Data wraps an optional DigitalContentById, which holds an app.collection.Dlc value.
 * Queries are compared by dlcId alone, so two queries for the same id are equal and hash alike.
 */
package app.graphql

import app.graphql.adapter.DigitalContentByIdAdapter
import app.graphql.adapter.DlcQueryVariablesAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class DlcQuery(
  val dlcId: Any
) : Query<DlcQuery.Data> {
    override fun rootField() = queryRootField

  // Operation name.
  override fun name(): String = "Dlc"

  // Writes the query variables.
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Hands this query object to DlcQueryVariablesAdapter to write the variables; the document
    // declares one required variable, dlcId, of scalar type Uuid.
    DlcQueryVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  // Adapter for the response data.
  override fun adapter(): Adapter<Data> = DigitalContentByIdAdapter.obj()

  // Query document.
  override fun document(): String = QUERY_TEXT

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DlcQuery) return false

    if (dlcId != other.dlcId) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash comes from dlcId only, to match equals. Because dlcId is typed Any, both equality
    // and hashing follow whatever runtime type the Uuid scalar value has.
    return dlcId.hashCode()
  }

  /**
   * Identifier of this operation.
   */
  override fun id(): String = ID

  override fun toString(): String = "DlcQuery(dlcId=$dlcId)"

  class DigitalContentById(
    val __typename: String,
    val dlc: app.collection.Dlc
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DigitalContentById) return false

      if (__typename != other.__typename) return false
      if (dlc != other.dlc) return false
      return true
    }

    override fun hashCode(): Int {
      var result = __typename.hashCode()
      result = 31 * result + dlc.hashCode()
      return result
    }

    override fun toString(): String = "DigitalContentById(__typename=$__typename, dlc=$dlc)"
  }

  /**
   * digitalContentById is nullable, so callers must handle a Data that carries no content for the
   * requested id.
   */
  class Data(
    val digitalContentById: DigitalContentById?
  ) : Query.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false

      if (digitalContentById != other.digitalContentById) return false
      return true
    }

    override fun hashCode(): Int = digitalContentById.hashCode()

    override fun toString(): String = "Data(digitalContentById=$digitalContentById)"
  }

  companion object {
    const val ID: String = "5eec5dd25808c6400bcb8f0e0bc80cc44aa5c342da64de79d7104d80f8da6193"

    /**
     * Query document of this operation.
     */
    val QUERY_TEXT: String = "query Dlc(${'$'}dlcId: Uuid!) { digitalContentById(id: ${'$'}dlcId) { __typename ...Dlc } }  fragment Dlc on DigitalContent { id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } }"
  }
}
