/*
 * Groups the filter-selection events of a collection screen under one sealed interface, so a
 * `when` over CollectionEvent must handle each filter kind. Every variant takes the collection id,
 * which becomes the route, and the selected filter names, which become pipe-joined content. The
 * variants differ only in eventCategory. The companion offers short factory names that return each
 * variant.
 */
package app.events2

import analytics.CyrillicTransliterator.transliterate
import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.ButtonLocation
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute

/**
 * Sealed, so the only implementations are the three nested filter classes.
 */
sealed interface CollectionEvent: ParamsProvider {
    /**
     * Category filter choice. The route is built from collectionId, and the category is
     * EventCategoryParam.Category.
     */
    class CategoryFilter(
        collectionId: String,
        filters: List<String>
    ): CollectionEvent {
        override val prefix = TrackingEvent.CommonEvent.code

        /**
         * Each filter is transliterated, then the results are joined with "|". For example,
         * filters ["A", "B"] give "A'|B'", where A' and B' are the transliterated values. An empty
         * list gives an empty content string rather than an absent one.
         */
        override val params = EventParams(
            screenRoute = ScreenRoute.CollectionRoute(collectionId),
            eventCategory = EventCategoryParam.Category,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel.Choose,
            buttonLocation = ButtonLocation.Popup,
            actionGroup = ActionGroup.Interactions,
            eventContent = EventContentParam(filters.joinToString("|") { it.transliterate() })
        )
    }

    /**
     * Genre filter choice. It is built the same way as CategoryFilter, with the Genre category.
     */
    class GenreFilter(
        collectionId: String,
        filters: List<String>
    ): CollectionEvent {
        override val prefix = TrackingEvent.CommonEvent.code

        override val params = EventParams(
            screenRoute = ScreenRoute.CollectionRoute(collectionId),
            eventCategory = EventCategoryParam.Genre,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel.Choose,
            buttonLocation = ButtonLocation.Popup,
            actionGroup = ActionGroup.Interactions,
            eventContent = EventContentParam(filters.joinToString("|") { it.transliterate() })
        )

    }

    /**
     * Venue filter choice. It is built the same way as CategoryFilter, with the Venue category.
     */
    class VenueFilter(
        collectionId: String,
        filters: List<String>
    ): CollectionEvent {
        override val prefix = TrackingEvent.CommonEvent.code

        override val params = EventParams(
            screenRoute = ScreenRoute.CollectionRoute(collectionId),
            eventCategory = EventCategoryParam.Venue,
            eventAction = EventAction.ButtonTap,
            eventLabel = EventLabel.Choose,
            buttonLocation = ButtonLocation.Popup,
            actionGroup = ActionGroup.Interactions,
            eventContent = EventContentParam(filters.joinToString("|") { it.transliterate() })
        )
    }

    /** The filter screen's names for the three filter events. */
    companion object {
        /**
         * Plain delegation to the constructor. A caller writes CollectionEvent.Category(id,
         * filters) and receives a CategoryFilter.
         */
        fun Category(collectionId: String, filters: List<String>) = CategoryFilter(collectionId, filters)
        /**
         * Returns a VenueFilter built from the same two arguments.
         */
        fun Venue(collectionId: String, filters: List<String>) = VenueFilter(collectionId, filters)
        /**
         * Returns a GenreFilter built from the same two arguments.
         */
        fun Genre(collectionId: String, filters: List<String>) = GenreFilter(collectionId, filters)
    }
}
