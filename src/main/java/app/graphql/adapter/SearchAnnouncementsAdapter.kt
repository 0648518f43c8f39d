/*
 * Converts the top-level data of SearchEventsByVenueWithPromotionQuery, which holds one optional
 * searchAnnouncementsByVenue object that PagedItemsAdapter7 parses and writes.
 */
package app.graphql.adapter

import app.graphql.SearchEventsByVenueWithPromotionQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object SearchAnnouncementsAdapter : Adapter<SearchEventsByVenueWithPromotionQuery.Data> {
    /**
     * There is a single name, so a match from selectName can only be 0; any other result ends the
     * read loop in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "searchAnnouncementsByVenue",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchEventsByVenueWithPromotionQuery.Data {
        var searchAnnouncementsByVenue: SearchEventsByVenueWithPromotionQuery.SearchAnnouncementsByVenue? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The object is optional: a JSON null passes through nullable() as null, and
                // otherwise obj() opens the object for PagedItemsAdapter7.
                0 -> searchAnnouncementsByVenue = PagedItemsAdapter7.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Without !!, a response lacking searchAnnouncementsByVenue still yields Data with a null
        // field rather than failing.
        return SearchEventsByVenueWithPromotionQuery.Data(
            searchAnnouncementsByVenue = searchAnnouncementsByVenue,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: SearchEventsByVenueWithPromotionQuery.Data,
    ) {
        writer.name("searchAnnouncementsByVenue")
        PagedItemsAdapter7.obj().nullable().toJson(writer, customScalarAdapters, value.searchAnnouncementsByVenue)
    }
}
