/*
 * Maps each event category badge to its string resource id, taken from the generated R class. The
 * properties are Int resource ids, not text. The label itself comes from resolving one through
 * Resources or a Context, which gives it in the device's language.
 */
package app.core.common

import ru.dortavo.mtsliveapp.R

/** The string resources of the event category badges (EventCategory.toLabel). */
object CategoryLabels {
    val theater = R.string.event_category_theater
    val cinema = R.string.event_category_cinema
    val show = R.string.event_category_show
    val concerts = R.string.event_category_concerts
    val forChildren = R.string.event_category_for_children
    val privileges = R.string.event_category_privileges
    val other = R.string.event_category_other
    val festivals = R.string.event_category_festivals
    val museums = R.string.event_category_museums
    val exhibitions = R.string.event_category_exhibitions
    val seminars = R.string.event_category_seminars
    val musicals = R.string.event_category_musicals
    val guidedTours = R.string.event_category_guided_tours
    val onlineConcerts = R.string.event_category_online_concerts
    val circuses = R.string.event_category_circuses
    val yolka = R.string.event_category_yolka
    val sport = R.string.event_category_sport
}
