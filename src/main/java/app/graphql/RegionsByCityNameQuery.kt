/*
 * Describes a GraphQL query that looks up regions by city name and returns a list of items, each
 * with an id and a name. Apollo writes the city name through RegionsByCityNameVariablesAdapter,
 * sends the document or id, and decodes the reply through RegionsByCityNameAdapter into
 * RegionsByCityNameData. That data wraps an optional RegionsByCityName, which holds the item list.
 * Queries with the same city name, and replies with the same items, compare equal and hash alike.
 */
package app.graphql

import app.graphql.adapter.RegionsByCityNameVariablesAdapter
import app.graphql.adapter.RegionsByCityNameAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/**
 * The property name holds the city name and is unrelated to name(), which returns the operation
 * name; Kotlin allows both because one is a property and the other is a function.
 */
public class RegionsByCityNameQuery(
  public val name: String,
) : Query<RegionsByCityNameQuery.RegionsByCityNameData> {
    override fun rootField() = queryRootField

  public override fun name(): String = "RegionsByCityName"

  public override fun document(): String = Companion.QUERY_DOCUMENT

  public override fun id(): String = "66d555b363dd19fa7e31a14e0dc91215dff71ac1949fe5580099305915521284"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    // Passes the query object itself, so the adapter can read the city name from it.
    RegionsByCityNameVariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<RegionsByCityNameData> =
      RegionsByCityNameAdapter.obj()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is RegionsByCityNameQuery) return false
    // Only the city name is compared, since it is the query's only variable.
    if (!(this.name == other.name)) return false
    return true
  }

  public override fun hashCode(): Int {
    var hash = 0
    hash = 31 * hash + this.name.hashCode()
    return hash
  }

  public override fun toString(): String = "RegionsByCityNameQuery(name=${this.name})"

  public data class RegionsByCityNameData(
    public val regionsByCityName: RegionsByCityName?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RegionsByCityNameData) return false
      if (!(this.regionsByCityName == other.regionsByCityName)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.regionsByCityName.hashCode()
      return hash
    }

    public override fun toString(): String = "Data(regionsByCityName=${this.regionsByCityName})"
  }

  /**
   * Nullability applies at three levels: the wrapper in RegionsByCityNameData, the items list, and
   * each item in it.
   */
  public data class RegionsByCityName(
    public val items: List<Item?>?,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is RegionsByCityName) return false
      if (!(this.items == other.items)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.items.hashCode()
      return hash
    }

    public override fun toString(): String = "RegionsByCityName(items=${this.items})"
  }

  /**
   * id is typed Any, so equality and hashing of an Item rely on the equals and hashCode of
   * whatever object the decoded id is.
   */
  public data class Item(
    public val id: Any,
    public val name: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Item) return false
      if (!(this.id == other.id)) return false
      if (!(this.name == other.name)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.id.hashCode()
      hash = 31 * hash + this.name.hashCode()
      return hash
    }

    public override fun toString(): String = "Item(id=${this.id}, name=${this.name})"
  }

  public companion object {
    /**
     * The variable is declared as name but passed to the server argument cityName; renaming either
     * side means editing this document string.
     */
    public val QUERY_DOCUMENT: String
      get() = "query RegionsByCityName(${'$'}name: String!) { regionsByCityName(cityName: ${'$'}name) { items { id name } } }"
  }
}
