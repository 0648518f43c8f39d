package app.ui

import ru.dortavo.mtsliveapp.R

/** String resources of the feed's tabs (app.minezo.ui.TabTitleMapper). */
object FeedStateResolver {
    const val bartello = R.string.promo_tab_bartello
    const val photoZone = R.string.promo_tab_photo_zone
    const val whereToEat = R.string.promo_tab_where_to_eat
}
