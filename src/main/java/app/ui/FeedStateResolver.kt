package app.ui

import ru.dortavo.mtsliveapp.R

/** String resources of the feed's tabs (app.minezo.ui.TabTitleMapper) and its error views. */
object FeedStateResolver {
    const val bartello = R.string.promo_tab_bartello
    const val photoZone = R.string.promo_tab_photo_zone
    const val whereToEat = R.string.promo_tab_where_to_eat

    // The error views' texts (app.calendar ErrorView, ErrorItem).
    const val errorNotFoundTitle = R.string.error_not_found_title
    const val errorNotFoundMessage = R.string.error_not_found_message
    const val errorNoInternetTitle = R.string.error_no_internet_title
    const val errorNoInternetMessage = R.string.error_no_internet_message
    const val errorItemNoInternetMessage = R.string.error_item_no_internet_message
    const val errorUnexpectedTitle = R.string.error_unexpected_title
    const val errorUnexpectedMessage = R.string.error_unexpected_message
    const val errorButtonText = R.string.error_button_text
}
