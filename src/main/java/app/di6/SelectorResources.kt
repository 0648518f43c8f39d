package app.di6

import ru.dortavo.mtsliveapp.R

/** Sizes of the selector screens. */
object SelectorDimens {
    val contentPadding: Int = R.dimen.selector_content_padding
    val innerPadding: Int = R.dimen.selector_inner_padding
    val itemHeight: Int = R.dimen.selector_item_height
    val dividerHeight: Int = R.dimen.selector_divider_height
}

/** Texts of the selector screens. */
object SelectorStrings {
    val defaultTitle: Int = R.string.selector_default_title
    val submitButton: Int = R.string.selector_submit
}

/** Icons of the selector screens. */
object SelectorIcons {
    val navigationIcon: Int = R.drawable.navIcon
}
