/*
 * Describes a GraphQL query with no variables that asks whether a rating prompt should be shown.
 * RatingAppStoreAdapter2 decodes the reply into Data, whose RatingAppStore may be null. When
 * present, it carries the need_show flag as a non-null Boolean. Both classes compare and hash by
 * their single field.
 */
package app.graphql

import app.graphql.adapter.RatingAppStoreAdapter2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class GetNeedShowRatingAppStoreQuery : Query<GetNeedShowRatingAppStoreQuery.Data> {
    override fun rootField() = queryRootField

  companion object {
    const val OPERATION_ID: String =
            "d3878384ce1a141e4bcf0023bb8753b32f9eee8b0e51529afcc6fd1dd32fc73c"

    val query: String
      get() = "query GetNeedShowRatingAppStore { RatingAppStore { need_show } }"
  }

  /**
   * Any two instances are equal because the operation holds no state. Comparing exact classes
   * keeps this consistent with hashCode, which is taken from the class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == GetNeedShowRatingAppStoreQuery::class

  override fun hashCode(): Int = GetNeedShowRatingAppStoreQuery::class.hashCode()

  override fun id(): String = OPERATION_ID
 
  override fun document(): String = query

  override fun name(): String = "GetNeedShowRatingAppStore"

  /**
   * Writes nothing, because the query declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = RatingAppStoreAdapter2.obj()

  /**
   * A null RatingAppStore hashes to 0 and equals only another null, so a missing object is never
   * equal to a present one.
   */
  class Data(val ratingAppStore: RatingAppStore?) : Query.Data {
 
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
 
      if (ratingAppStore != other.ratingAppStore) return false
 
      return true
    }
 
    override fun hashCode(): Int {
      return ratingAppStore?.hashCode() ?: 0
    }

    override fun toString(): String {
      return "Data(RatingAppStore=$ratingAppStore)"
    }
  }

  /**
   * The flag is non-null, so a decoded object always answers true or false.
   */
  class RatingAppStore(
    val needShow: Boolean
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RatingAppStore) return false
  
      if (needShow != other.needShow) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      // On the JVM, true hashes to 1231 and false to 1237.
      return needShow.hashCode()
    }
  
    override fun toString(): String {
      return "RatingAppStore(need_show=$needShow)"
    }
  }
}
