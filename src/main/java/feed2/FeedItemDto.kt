/*
 * Defines the parcelable forms of a feed item, so collections and personal recommendations can be
 * written into a Parcel. The mappers in DtoMappersKt convert them to and from domain types.
 */
package feed2

import android.os.Parcelable
import app.dto.EventDto
import kotlinx.parcelize.Parcelize

sealed interface FeedItemDto : Parcelable {
    /**
     * Parcelize generates the Parcel writing and reading from the constructor properties.
     * eventsTotalCount and the URL fields default to null.
     */
    @Parcelize
    data class CollectionDto(
        val title: String,
        val events: List<EventDto>,
        val id: Long,
        val eventsTotalCount: Int? = null,
        val topUrl: String? = null,
        val middleUrl: String? = null,
        val bottomUrl: String? = null
    ) : FeedItemDto

    @Parcelize
    data class PersonalRecommendationDto(
        val title: String,
        val events: List<EventDto>,
        val id: Long,
        val description: String? = null,
        val modalName: String? = null,
        val eventsTotalCount: Int? = null,
    ) : FeedItemDto
}

/** FeedDetailFragment's name for the collection it opens. */
typealias EventsCollectionDto = FeedItemDto
