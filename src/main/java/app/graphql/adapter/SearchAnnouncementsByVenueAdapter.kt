/*
 * Converts the data of SearchEventsByVenueQuery to and from JSON. Its single field,
 * searchAnnouncementsByVenue, is read and written by PagedItemsAdapter4, wrapped by obj() for the
 * braces and by nullable() for a JSON null.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchAnnouncementsByVenueAdapter : Adapter<SearchEventsByVenueQuery.Data> {
    private val RESPONSE_NAMES =
            listOf("searchAnnouncementsByVenue")

    /**
     * There is no !! here, so an absent or null searchAnnouncementsByVenue is left null in the
     * result instead of throwing.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueQuery.Data {
        var _searchAnnouncementsByVenue: SearchEventsByVenueQuery.SearchAnnouncementsByVenue? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _searchAnnouncementsByVenue = PagedItemsAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SearchEventsByVenueQuery.Data(
                searchAnnouncementsByVenue = _searchAnnouncementsByVenue
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEventsByVenueQuery.Data) {
        writer.name("searchAnnouncementsByVenue")
        // A null value is written as JSON null, so the key is always emitted.
        PagedItemsAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
