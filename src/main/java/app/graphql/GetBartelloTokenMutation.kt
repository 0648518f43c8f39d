/*
 * Describes a GraphQL mutation with no variables that asks the server for a service-provider
 * token. The provider name is written as a literal argument inside the mutation text. The adapter
 * decodes the reply into Data, which holds a non-null GetServiceProviderToken whose only field is
 * the token string. Both classes compare and hash by that single value.
 */
package app.graphql

import app.graphql.adapter.ServiceProviderTokenAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetBartelloTokenMutation : Mutation<GetBartelloTokenMutation.Data> {
    override fun rootField() = mutationRootField

  companion object {
    const val OPERATION_ID: String =
            "151c83f94dabee5ca4394fbea6ca0fd8d49cd9d23de6592a7883106cbbd3adca"

    /**
     * The provider is fixed in the text, so a token for another provider needs a different
     * operation, not a variable.
     */
    val mutation: String
      get()
          = "mutation GetBartelloToken { get_service_provider_token(service_provider: \"Bartello\") { token } }"
  }

  /**
   * Any two instances are equal because the operation holds no state. Comparing exact classes
   * keeps this consistent with hashCode, which is taken from the class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == GetBartelloTokenMutation::class

  override fun hashCode(): Int = GetBartelloTokenMutation::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = mutation

  override fun name() = "GetBartelloToken"

  /**
   * Writes nothing, because the mutation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

 
  override fun adapter(): Adapter<Data> = ServiceProviderTokenAdapter.obj()

  /**
   * The field is non-null, so hashCode can call token.hashCode() without a null fallback.
   */
  class Data(val getServiceProviderToken: GetServiceProviderToken) : Mutation.Data {
   
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
  
      if (getServiceProviderToken != other.getServiceProviderToken) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return getServiceProviderToken.hashCode()
    }
  
    override fun toString(): String {
      return "Data(get_service_provider_token=$getServiceProviderToken)"
    }
  }

  class GetServiceProviderToken(
    val token: String
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is GetServiceProviderToken) return false
  
      if (token != other.token) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      return token.hashCode()
    }
  
    override fun toString(): String {
      return "Get_service_provider_token(token=$token)"
    }
  }
}
