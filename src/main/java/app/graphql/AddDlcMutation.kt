/*
 * Describes a GraphQL mutation that creates a customer DLC record for one dlcId and reads back the
 * new record with its nested DLC, info page and announcement. AddDlcMutationAdapter writes the
 * variables, CreateCustomerDlcAdapter parses the response into Data, and document() returns the
 * query text held in the companion object.
 */
package app.graphql

import app.graphql.adapter.AddDlcMutationAdapter
import app.graphql.adapter.CreateCustomerDlcAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class AddDlcMutation(val dlcId: Any) : Mutation<AddDlcMutation.Data> {
    override fun rootField() = mutationRootField

  override fun name(): String = "AddDlc"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    AddDlcMutationAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateCustomerDlcAdapter.obj()

  override fun document(): String = Companion.document

  /**
   * The identifier is a constant, so every AddDlcMutation instance reports the same id whatever
   * its dlcId.
   */
  override fun id(): String = "79950c45f48cf057c25f06adf2c65936b74f1ee92370f7d1d0c4e164c43cf84c"
 
  data class InfoPage(
    val title: String,
    val description: String,
    val imageUrl: Any?
  )

  data class Announcement(
    val title: String,
    val description: String?,
    val imageUrl: String?,
    val liveId: Any?
  )

  data class Dlc(
    val infoPage: AddDlcMutation.InfoPage?,
    val id: Any,
    val expirationDateTimeUtc: Any,
    val manifest: String?,
    val announcement: AddDlcMutation.Announcement?
  )

  data class CreateCustomerDlc(
    val id: Any,
    val createDateTimeUtc: Any,
    val dlc: AddDlcMutation.Dlc?
  )

  /**
   * createCustomerDlc is nullable, so callers must handle a response that carries no created
   * record.
   */
  data class Data(val createCustomerDlc: AddDlcMutation.CreateCustomerDlc?) : Mutation.Data

  companion object {
    /**
     * The document declares dlcId as a non-null Uuid, so the dlcId property must always hold a
     * value that serializes as a Uuid.
     */
    val document: String = "mutation AddDlc(\$dlcId: Uuid!) { createCustomerDlc(dlcId: \$dlcId) { id createDateTimeUtc dlc { infoPage { title description imageUrl } id expirationDateTimeUtc manifest announcement { title description imageUrl liveId } } } }"
  }
}
