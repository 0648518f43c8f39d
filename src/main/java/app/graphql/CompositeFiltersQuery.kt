/*
 * Defines the CompositeFilters GraphQL query, which takes a region id and a screen and returns
 * filter groups. Its variables are written by CompositeFiltersQueryAdapter, and the response is
 * read into Data by CompositeFiltersAdapter. The nested types follow the selection in DOCUMENT:
 * Data holds CompositeFilters, each CompositeFilter holds Filters, and each Filter holds Values.
 */
package app.graphql

import app.announcement.model.ScreenEnum
import app.graphql.adapter.CompositeFiltersAdapter
import app.graphql.adapter.CompositeFiltersQueryAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class CompositeFiltersQuery(
  val regionId: Any,
  val screen: ScreenEnum
) : Query<CompositeFiltersQuery.Data> {
    override fun rootField() = queryRootField

  /**
   * The response JSON is parsed into Data by CompositeFiltersAdapter, wrapped with obj().
   */
  override fun adapter(): Adapter<Data> = CompositeFiltersAdapter.obj()

  override fun id(): String = "df62a1481f4745708e3d1cffca89a2d2be77036ab79dbb9ed302b906e46bcf32"

  override fun name(): String = "CompositeFilters"

  /**
   * The whole query object is passed to CompositeFiltersQueryAdapter, which writes regionId and
   * screen; the written names must match $regionId and $screen in DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit =
      CompositeFiltersQueryAdapter.toJson(writer, customScalarAdapters, this)

  override fun document(): String = DOCUMENT

  companion object {
    /**
     * The string is rebuilt on each access because it is a getter, and its field selection must
     * stay in step with the data classes below.
     */
    val DOCUMENT: String
      get() = "query CompositeFilters(\$regionId: Long!, \$screen: ScreenEnum!) { compositeFilters(regionId: \$regionId, screen: \$screen) { title filters { key values { title value } } } }"
  }

  data class Data(
    val compositeFilters: List<CompositeFilter>?
  ) : Query.Data

  /**
   * Only title is required here; value may be null, as may each level's list.
   */
  data class Value(
    val title: String,
    val value: String?
  )

  data class Filter(
    val key: String,
    val values: List<Value>?
  )

  data class CompositeFilter(
    val title: String,
    val filters: List<Filter>?
  )
}
