/*
 * Describes a GraphQL query with no variables that fetches every filter group for a filters
 * screen: each group has its filters, and each filter has an optional master filter and selectable
 * values. id() and document() give the operation's identifier and text. The adapter from adapter()
 * decodes the reply into the nested Data, FiltersScreenAllFilter, Filter, MasterFilter and Value
 * classes. Those classes compare and hash by every field and treat two nulls as equal, so decoded
 * results can be compared by value.
 */
package app.graphql

import app.announcement.model.FilterDisplayType
import app.graphql.adapter.FiltersScreenAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class FiltersQuery : Query<FiltersQuery.Data> {
    override fun rootField() = queryRootField

  companion object {
    const val OPERATION_ID: String =
            "f77eb0d501cfe6bbec88f8b7bf1da959f5bfb758379b7bd1a483ba1a1f0c3eaf"

    /**
     * The selection set matches the classes below field for field: filtersScreenAllFilters maps to
     * Data, filters to Filter, masterFilter to MasterFilter and values to Value. A field added
     * here must also be added to those classes and to the adapter.
     */
    val query: String
      get() = "query Filters { filtersScreenAllFilters { title filters { key title type masterFilter { key title } values { title value } } } }"
  }

  /**
   * Any two instances are equal because the operation holds no state. Comparing exact classes
   * keeps this consistent with hashCode, which is taken from the class.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == FiltersQuery::class

  override fun hashCode(): Int = FiltersQuery::class.hashCode()

  override fun id(): String = OPERATION_ID
 
  override fun document(): String = query

  override fun name(): String = "Filters"

  /**
   * Writes nothing, because the query text declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
  }

 
  override fun adapter(): Adapter<Data> = FiltersScreenAdapter.obj()

  /**
   * The list is nullable, so a reply without filter groups is stored as null rather than an empty
   * list.
   */
  class Data(val filtersScreenAllFilters: List<FiltersScreenAllFilter>?) : Query.Data {
   
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
  
      if (filtersScreenAllFilters != other.filtersScreenAllFilters) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      // A null list hashes to 0; two Data objects that both hold null are still equal.
      return filtersScreenAllFilters?.hashCode() ?: 0
    }
  
    override fun toString(): String {
      return "Data(filtersScreenAllFilters=$filtersScreenAllFilters)"
    }
  }

  /**
   * As a data class, it gets equals, hashCode and toString generated over title and filters.
   */
  data class FiltersScreenAllFilter(
    val title: String,
    val filters: List<Filter>?
  )

  class Filter(
    val key: String,
    val title: String,
    val type: FilterDisplayType?,
    val masterFilter: MasterFilter?,
    val values: List<Value>?
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Filter) return false
  
      if (key != other.key) return false
      if (title != other.title) return false
      if (type != other.type) return false
      if (masterFilter != other.masterFilter) return false
      if (values != other.values) return false
  
      return true
    }
  
    /**
     * Each field is folded in with the multiplier 31, and null fields add 0. Int overflow wraps
     * silently.
     */
    override fun hashCode(): Int {
      var result = key.hashCode()
      result = 31 * result + title.hashCode()
      result = 31 * result + (type?.hashCode() ?: 0)
      result = 31 * result + (masterFilter?.hashCode() ?: 0)
      result = 31 * result + (values?.hashCode() ?: 0)
      return result
    }
  
    override fun toString(): String {
      return "Filter(key=$key, title=$title, type=$type, masterFilter=$masterFilter, values=$values)"
    }
  }

  class MasterFilter(
    val key: String,
    val title: String
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MasterFilter) return false
  
      if (key != other.key) return false
      if (title != other.title) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      // Example: key "a" (97) and title "b" (98) give 31 * 97 + 98 = 3105.
      var result = key.hashCode()
      result = 31 * result + title.hashCode()
      return result
    }
   
    override fun toString(): String {
      return "MasterFilter(key=$key, title=$title)"
    }
  }

  /**
   * Only value is nullable; title is always present in a decoded reply.
   */
  class Value(
    val title: String,
    val value: String?
  ) {
    
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Value) return false
  
      if (title != other.title) return false
      if (value != other.value) return false
  
      return true
    }
  
    override fun hashCode(): Int {
      var result = title.hashCode()
      result = 31 * result + (value?.hashCode() ?: 0)
      return result
    }
  
    override fun toString(): String {
      return "Value(title=$title, value=$value)"
    }
  }
}
