/*
 * Describes a GraphQL query with no variables that asks for the sorting options of announcement
 * collections, each with an optional key, an optional SortOperation and a title. Apollo writes no
 * variables, sends the fixed document or id, and decodes the reply through
 * AnnouncementSortingAdapter into CollectionSortingData. Because there are no variables, any two
 * instances are interchangeable, and equals and hashCode reflect this.
 */
package app.graphql

import app.announcement.model.SortOperation
import app.graphql.adapter.AnnouncementSortingAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public class CollectionSortingQuery : Query<CollectionSortingQuery.CollectionSortingData> {
    override fun rootField() = queryRootField

  public override fun name(): String = "CollectionSorting"

  public override fun document(): String = Companion.QUERY_DOCUMENT

  public override fun id(): String = "bc357e5e1c03527a128a3b1f645811765ead390d01564484ef20af2f1a614944"

  /**
   * Writes nothing, because the document declares no variables.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  public override fun adapter(): Adapter<CollectionSortingData> = AnnouncementSortingAdapter.obj()

  /**
   * Checks the exact runtime class instead of using is; null and objects of any other type return
   * false.
   */
  public override fun equals(other: Any?): Boolean {
    // The query has no variables, so every instance is equal.
    return other != null && other.javaClass == CollectionSortingQuery::class.java
  }

  public override fun hashCode(): Int {
    // Every instance returns the same class hash, which keeps hashCode consistent with equals
    // treating all instances as equal.
    var hash = CollectionSortingQuery::class.hashCode()
    return hash
  }

  public data class CollectionSortingData(
    public val announcementCollectionsSorting: List<AnnouncementCollectionsSorting>?,
  ) : Query.Data {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is CollectionSortingData) return false
      if (!(this.announcementCollectionsSorting == other.announcementCollectionsSorting)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      hash = 31 * hash + this.announcementCollectionsSorting.hashCode()
      return hash
    }

    public override fun toString(): String =
        "Data(announcementCollectionsSorting=${this.announcementCollectionsSorting})"
  }

  /**
   * key and operation may be null, while title is always present; a null key or operation
   * contributes 0 to hashCode below.
   */
  public data class AnnouncementCollectionsSorting(
    public val key: String?,
    public val operation: SortOperation?,
    public val title: String,
  ) {
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AnnouncementCollectionsSorting) return false
      if (!(this.key == other.key)) return false
      if (!(this.operation == other.operation)) return false
      if (!(this.title == other.title)) return false
      return true
    }

    public override fun hashCode(): Int {
      var hash = 0
      // With a null key the first step yields 31 * 0 + 0 = 0, so the result then depends only on
      // operation and title.
      hash = 31 * hash + this.key.hashCode()
      hash = 31 * hash + this.operation.hashCode()
      hash = 31 * hash + this.title.hashCode()
      return hash
    }

    public override fun toString(): String =
        "AnnouncementCollectionsSorting(key=${this.key}, operation=${this.operation}, title=${this.title})"
  }

  public companion object {
    /**
     * The selection set lists key, operation and title, which are exactly the fields held by
     * AnnouncementCollectionsSorting.
     */
    public val QUERY_DOCUMENT: String
      get() = "query CollectionSorting { announcementCollectionsSorting { key operation title } }"
  }
}
