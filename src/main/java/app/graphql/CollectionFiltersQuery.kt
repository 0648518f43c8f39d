/*
 * Describes a GraphQL query that asks the server for the filter groups of one card collection in
 * one region, optionally narrowed by a filter name, and holds the typed shape of the reply. Apollo
 * calls serializeVariables to write the constructor values through FilterInputAdapter, sends
 * document() or id(), and decodes the reply with the adapter from adapter() into
 * CollectionFiltersData. That data holds FiltersForCardCollection entries, which in turn hold
 * Value title and value pairs. Value-based equals and hashCode make two queries with the same
 * variables, or two equal replies, compare equal and hash alike.
 */
package app.graphql

import app.graphql.adapter.FilterInputAdapter
import app.graphql.adapter.FiltersForCardCollectionAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * filterName uses Apollo's Optional, so Optional.Absent and Optional.Present(null) are distinct
 * values and compare unequal in equals below; collectionId and regionId are plain Ints because the
 * document declares them Int!.
 */
public class CollectionFiltersQuery(
  public val collectionId: Int,
  public val regionId: Int,
  public val filterName: Optional<String?>,
) : Query<CollectionFiltersQuery.CollectionFiltersData> {
    override fun rootField() = queryRootField

  public override fun name(): String = "CollectionFilters"

  public override fun document(): String = Companion.QUERY_DOCUMENT

  /**
   * Fixed identifier for the operation that does not depend on the variables, so it is the same
   * for every instance.
   */
  public override fun id(): String = "c6d7982d286e0e7a67fd8af1ae291646f4840358b714fe45cd71d6e7d948f062"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Passes the whole query object to FilterInputAdapter, which gives the adapter access to all
    // three variables at once.
    FilterInputAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps FiltersForCardCollectionAdapter so that it reads the reply's data object into
   * CollectionFiltersData.
   */
  public override fun adapter(): Adapter<CollectionFiltersData> = FiltersForCardCollectionAdapter.obj()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CollectionFiltersQuery) return false
    if (!(this.collectionId == other.collectionId)) return false
    if (!(this.regionId == other.regionId)) return false
    if (!(this.filterName == other.filterName)) return false
    return true
  }

  public override fun hashCode(): Int {
    // Combines the same three fields that equals compares, each step multiplying by 31, so equal
    // queries always produce equal hashes.
    var hash = 0
    hash = 31 * hash + this.collectionId.hashCode()
    hash = 31 * hash + this.regionId.hashCode()
    hash = 31 * hash + this.filterName.hashCode()
    return hash
  }

  public override fun toString(): String =
      "CollectionFiltersQuery(collectionId=${this.collectionId}, regionId=${this.regionId}, filterName=${this.filterName})"

  public data class CollectionFiltersData(
    public val filtersForCardCollection: List<FiltersForCardCollection>?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CollectionFiltersData) return false
      if (!(this.filtersForCardCollection == other.filtersForCardCollection)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.filtersForCardCollection.hashCode()
      return hash
    }

    public override fun toString(): String =
        "Data(filtersForCardCollection=${this.filtersForCardCollection})"
  }

  /**
   * filtersForCardCollection can be null, the values list inside each entry can be null, and that
   * list can also contain null entries, as the nullable types declare.
   */
  public data class FiltersForCardCollection(
    public val key: String,
    public val title: String,
    public val values: List<Value?>?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FiltersForCardCollection) return false
      if (!(this.key == other.key)) return false
      if (!(this.title == other.title)) return false
      if (!(this.values == other.values)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.key.hashCode()
      hash = 31 * hash + this.title.hashCode()
      // A null values list contributes 0 here, because Kotlin's hashCode on a null receiver
      // returns 0.
      hash = 31 * hash + this.values.hashCode()
      return hash
    }

    public override fun toString(): String =
        "FiltersForCardCollection(key=${this.key}, title=${this.title}, values=${this.values})"
  }

  public data class Value(
    public val title: String,
    public val value: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Value) return false
      if (!(this.title == other.title)) return false
      if (!(this.value == other.value)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      // With title "a" and value "b", whose String hash codes are 97 and 98, the result is 31 * 97
      // + 98 = 3105; swapping the two gives 31 * 98 + 97 = 3135, so field order matters.
      hash = 31 * hash + this.title.hashCode()
      hash = 31 * hash + this.value.hashCode()
      return hash
    }

    public override fun toString(): String = "Value(title=${this.title}, value=${this.value})"
  }

  public companion object {
    /**
     * The getter rebuilds the string on each read. ${'$'} inserts a literal dollar sign, because a
     * bare $ would start a Kotlin string template. Only filterName is nullable in the document,
     * which matches the Optional type of its property.
     */
    public val QUERY_DOCUMENT: String
      get() = "query CollectionFilters(${'$'}collectionId: Int!, ${'$'}regionId: Int!, ${'$'}filterName: String) { filtersForCardCollection(collectionId: ${'$'}collectionId, regionId: ${'$'}regionId, filterName: ${'$'}filterName) { key title values { title value } } }"
  }
}
