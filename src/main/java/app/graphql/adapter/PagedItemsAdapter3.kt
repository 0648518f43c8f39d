/*
 * Maps the venueSchedule object of VenueScheduleWithPresaleQuery: a page of event items plus its
 * page info. Items go through VenueEventAdapter and page info through HasNextPageAdapter2. toJson
 * writes the same two fields in the same order.
 */
package app.graphql.adapter

import app.graphql.VenueScheduleWithPresaleQuery
import app.graphql.VenueScheduleWithPresaleQuery.PageInfo
import app.graphql.VenueScheduleWithPresaleQuery.VenueSchedule
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PagedItemsAdapter3 : Adapter<VenueSchedule> {
  private val RESPONSE_FIELDS = listOf<String>(
    "items",
    "pageInfo"
  )

  override fun fromJson(reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters): VenueSchedule {
    var items: List<VenueScheduleWithPresaleQuery.Item?>? = null
    var pageInfo: PageInfo? = null

    while(true) {
      when (reader.selectName(RESPONSE_FIELDS)) {
        // There are two nullable() layers: the inner one allows null entries inside the array, and
        // the outer one allows a null or absent array. For example, [null, {...}] gives a list
        // whose first entry is null.
        0 -> items = VenueEventAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        1 -> pageInfo = HasNextPageAdapter2.obj().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // pageInfo is required and its adapter has no nullable(), so a missing pageInfo ends in
    // NullPointerException here.
    return VenueSchedule(
      items = items,
      pageInfo = pageInfo!!
    )
  }

  override fun toJson(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters, value: VenueSchedule) {
    writer.name("items")
    VenueEventAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    writer.name("pageInfo")
    HasNextPageAdapter2.obj().toJson(writer, customScalarAdapters, value.pageInfo)
  }
}
