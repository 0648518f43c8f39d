/*
 * Converts the root data of the search events by venue with presale query, whose only field,
 * searchAnnouncementsByVenue, is an optional object decoded by PageItemsAdapter. Both directions
 * use the same obj().nullable() chain, so a JSON null is read as a null property and written back
 * as null.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPresaleQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SearchAnnouncementsByVenueAdapter2 : Adapter<SearchEventsByVenueWithPresaleQuery.Data> {
    private val responseNames: List<String> = listOf("searchAnnouncementsByVenue")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueWithPresaleQuery.Data {
        var searchAnnouncementsByVenue: SearchEventsByVenueWithPresaleQuery.SearchAnnouncementsByVenue? = null
        // Any result from selectName other than index 0 ends the loop, leaving the field null if
        // it never appeared.
        loop@ while (true) {
            when (reader.selectName(responseNames)) {
                0 -> {
                    searchAnnouncementsByVenue =
                            PageItemsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                }

                else -> break@loop
            }
        }
        // There is no !! here, so a missing or null searchAnnouncementsByVenue yields Data with a
        // null field instead of an exception.
        return SearchEventsByVenueWithPresaleQuery.Data(searchAnnouncementsByVenue = searchAnnouncementsByVenue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchEventsByVenueWithPresaleQuery.Data) {
            writer.name("searchAnnouncementsByVenue")
        PageItemsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
