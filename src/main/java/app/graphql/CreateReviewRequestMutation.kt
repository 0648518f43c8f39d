/*
 * Describes a single GraphQL mutation that submits one CreateReviewGraphQLRequest and reads back a
 * Boolean result. The Apollo runtime calls document(), name() and id() to build the request. It
 * calls serializeVariables() to write the request object as the operation's variables through the
 * variables adapter, and adapter() to parse the response into Data. Two instances are equal, and
 * hash alike, exactly when their request values are equal.
 */
package app.graphql

import app.graphql.adapter.CreateReviewRequestVariablesAdapter
import app.announcement.model.CreateReviewGraphQLRequest
import app.graphql.adapter.CreateReviewRequestAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class CreateReviewRequestMutation(
    val request: CreateReviewGraphQLRequest,
) : Mutation<CreateReviewRequestMutation.Data> {
    override fun rootField() = mutationRootField

  override fun document(): String = document

  override fun name(): String = "CreateReviewRequest"

  override fun id(): String = "86b94c21b4d15f8b1de3520d00ef5e0c522aeb42c90f4bbd1a1c32a8ce8e182d"

  /**
   * Passes this whole object to the adapter, so the variables written come from the request
   * property.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) =
      CreateReviewRequestVariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = CreateReviewRequestAdapter.obj()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateReviewRequestMutation) return false
    if (request != other.request) return false
    return true
  }

  override fun hashCode(): Int {
    var result: Int = request.hashCode()
    return result
  }

  override fun toString(): String = "CreateReviewRequestMutation(request=$request)"

  class Data(val createReviewRequest: Boolean) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (createReviewRequest != other.createReviewRequest) return false
      return true
    }

    override fun hashCode(): Int {
      var result: Int = createReviewRequest.hashCode()
      return result
    }

    override fun toString(): String = "Data(createReviewRequest=$createReviewRequest)"
  }

  companion object {
    /**
     * ${'$'} yields a literal dollar sign, because a bare $request would be read as a Kotlin
     * string template. The field has no sub-selection because its result is the scalar Boolean
     * held in Data.
     */
    val document: String
        get() = "mutation CreateReviewRequest(${'$'}request: CreateReviewGraphQLRequest!) { createReviewRequest(request: ${'$'}request) }"
  }
}
