/*
 * Converts a stored CustomerEvent into the GraphQL model in one extension function. Nested event,
 * announcement and venue fields are read with safe calls, so a missing link gives null, an empty
 * value or a fallback instead of an error. The caller supplies a map from venue id to dlc id
 * lists.
 */
package event

import app.collection.CustomerEvent
import app.domain.event.EventCategory
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import app.event.CustomerEventGqlModel
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

fun CustomerEvent.map(venueToDlcs: Map<String, List<String>>): CustomerEventGqlModel {
    val id = id.toString()
    val venueId = event?.venue?.id?.toString()
    // A missing venue id and a venue absent from venueToDlcs both give an empty list, never null.
    val dlcIds = venueId?.let { venueToDlcs[it] }.orEmpty()
    val title = event?.announcement?.title.orEmpty()
    val description = event?.announcement?.description.orEmpty()
    val venueTitle = event?.venue?.title
    val venueAddress = event?.venue?.address
    val easixUri = event?.venue?.easixUri
    // Start and end times are parsed again from their string form, so the text must carry an
    // offset or zone, or parse throws; a null value falls back to the current time.
    val startTime = event?.startDateTime?.toString()?.let {
        ZonedDateTime.parse(it)
    } ?: ZonedDateTime.now()
    // The creation time is read as a zone-less local time and pinned to UTC, so text with an
    // offset would make LocalDateTime.parse throw.
    val createDateTimeUtc = createDateTimeUtc?.toString()?.let {
        LocalDateTime.parse(it).atZone(ZoneOffset.UTC)
    } ?: ZonedDateTime.now()
    val endTime = event?.endDateTime?.toString()?.let {
        ZonedDateTime.parse(it)
    } ?: ZonedDateTime.now()
    val category = EventCategory.fromCode(event?.announcement?.category?.id)
    val imageUrl = event?.announcement?.imageUrl
    val place = event?.venue?.places?.map {
        it.externalId
    }.orEmpty()
    val liveId = event?.announcement?.liveId?.toString()
    // Providers whose category id maps to no PromoKind are dropped rather than kept as null
    // entries.
    val serviceProviderCategories = event?.serviceProviders?.mapNotNull {
        PromoKind.fromCode(it.serviceProvider?.categoryId)
    }.orEmpty()
    val existsPurchases = existsPurchases ?: false
    val gelolocationPoint = event?.venue?.geolocation?.let {
        GeoPoint(it.latitude, it.longitude)
    }
    val whereToEatUri = event?.venue?.whereToEatUri
    return CustomerEventGqlModel(
        id = id,
        dlcIds = dlcIds,
        title = title,
        description = description,
        venueTitle = venueTitle,
        venueAddress = venueAddress,
        easixUri = easixUri,
        dateTime = startTime,
        createDateTime = createDateTimeUtc,
        endDateTime = endTime,
        category = category,
        imageUrl = imageUrl,
        bartelloPlaces = place,
        liveId = liveId,
        serviceProviderCategories = serviceProviderCategories,
        venueId = venueId,
        hasPurchases = existsPurchases,
        geolocation = gelolocationPoint,
        whereToEat = whereToEatUri
    )
}
