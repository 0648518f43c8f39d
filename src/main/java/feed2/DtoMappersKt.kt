/*
 * Converts feed items between the parcelable FeedItemDto variants and the domain EventsCollection
 * types by copying each field by name. Only the domain-to-DTO direction converts events, wrapping
 * each Event in an EventDto.
 */
package feed2

import app.collection2.Collection2
import app.collection2.EventsCollection
import app.collection2.PersonalRecommendation
import app.content.Event
import app.dto.EventDto

/**
 * Runs each Event through the EventDto constructor and keeps the list order. An empty list yields
 * an empty list.
 */
private fun List<Event>.toEventDtos(): List<EventDto> {
    return map(::EventDto)
}

/**
 * Picks the domain type from the DTO variant. CollectionDto keeps its three URL fields, and
 * PersonalRecommendationDto keeps description and modalName. Because FeedItemDto is sealed, the
 * when needs no else branch.
 */
fun FeedItemDto.toDomain(): EventsCollection {
    return when (this) {
        is FeedItemDto.CollectionDto -> Collection2(
            id = id,
            title = title,
            events = events,
            eventsTotalCount = eventsTotalCount,
            topUrl = topUrl,
            middleUrl = middleUrl,
            bottomUrl = bottomUrl
        )

        is FeedItemDto.PersonalRecommendationDto -> PersonalRecommendation(
            id = id,
            title = title,
            events = events,
            eventsTotalCount = eventsTotalCount,
            description = description,
            modalName = modalName
        )
    }
}

/**
 * Events go through toEventDtos; every other field is copied unchanged, nulls included.
 */
fun Collection2.toCollectionDto(): FeedItemDto.CollectionDto {
    return FeedItemDto.CollectionDto(
        id = id,
        title = title,
        events = events.toEventDtos(),
        eventsTotalCount = eventsTotalCount,
        topUrl = topUrl,
        middleUrl = middleUrl,
        bottomUrl = bottomUrl
    )
}


fun PersonalRecommendation.toPersonalRecommendationDto(): FeedItemDto.PersonalRecommendationDto {
    return FeedItemDto.PersonalRecommendationDto(
        id = id,
        title = title,
        events = events.toEventDtos(),
        eventsTotalCount = eventsTotalCount,
        description = description,
        modalName = modalName
    )
}

/** [toPersonalRecommendationDto] under the name the side-effect binder calls. */
fun PersonalRecommendation.toDto(): FeedItemDto.PersonalRecommendationDto = toPersonalRecommendationDto()
