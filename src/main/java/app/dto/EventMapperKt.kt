/*
 * Converts in both directions between the Parcelable EventItem variants and the ScheduleItem
 * domain types. VenueEvent pairs with EventSchedule, EventOnly with VenueSchedule, and
 * RegionVenueEvent with PersonSchedule. Every scalar field is copied unchanged, and only
 * promotions changes representation.
 */
package app.dto

import app.domain.event.EventSchedule
import app.domain.event.PersonSchedule
import app.domain.event.ScheduleItem
import app.domain.event.VenueSchedule

/**
 * Chooses the domain type by variant and copies the fields by name. The nested promotions goes
 * through toPromotionsView, and a null stays null through `?.`. Because EventItem is sealed, this
 * `when` has to stay exhaustive, so adding a variant forces a new branch here.
 */
fun EventItem.toDomain(): ScheduleItem {
    return when (this) {
        is EventItem.VenueEvent -> EventSchedule(
            eventId = eventId,
            minPrice = minPrice,
            eventStatus = eventStatus,
            startDateTime = startDateTime,
            cashback = cashback,
            linkToPay = linkToPay,
            promotion = promotion,
            promotions = promotions?.toPromotionsView(),
            venueTitle = venueTitle,
        )

        is EventItem.EventOnly -> VenueSchedule(
            eventId = eventId,
            minPrice = minPrice,
            eventStatus = eventStatus,
            startDateTime = startDateTime,
            cashback = cashback,
            linkToPay = linkToPay,
            promotion = promotion,
            promotions = promotions?.toPromotionsView(),
            eventTitle = eventTitle
        )

        is EventItem.RegionVenueEvent -> PersonSchedule(
            eventId = eventId,
            minPrice = minPrice,
            eventStatus = eventStatus,
            startDateTime = startDateTime,
            cashback = cashback,
            linkToPay = linkToPay,
            promotion = promotion,
            promotions = promotions?.toPromotionsView(),
            venueTitle = venueTitle,
            eventTitle = eventTitle,
            regionTitle = regionTitle
        )
    }
}

fun ScheduleItem.toParcelable(): EventItem = when (this) {
    is EventSchedule -> EventItem.VenueEvent(
        eventId = eventId,
        minPrice = minPrice,
        eventStatus = eventStatus,
        startDateTime = startDateTime,
        cashback = cashback,
        linkToPay = linkToPay,
        promotion = promotion,
        promotions = promotions?.let(::PromotionsDto),
        venueTitle = venueTitle,
    )

    is VenueSchedule -> EventItem.EventOnly(
        eventId = eventId,
        minPrice = minPrice,
        eventStatus = eventStatus,
        startDateTime = startDateTime,
        cashback = cashback,
        linkToPay = linkToPay,
        promotion = promotion,
        promotions = promotions?.let(::PromotionsDto),
        eventTitle = eventTitle
    )

    is PersonSchedule -> EventItem.RegionVenueEvent(
        eventId = eventId,
        minPrice = minPrice,
        eventStatus = eventStatus,
        startDateTime = startDateTime,
        cashback = cashback,
        linkToPay = linkToPay,
        promotion = promotion,
        promotions = promotions?.let(::PromotionsDto),
        venueTitle = venueTitle,
        eventTitle = eventTitle,
        regionTitle = regionTitle
    )
}
