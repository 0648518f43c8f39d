package app.ui

import ru.dortavo.mtsliveapp.R

/** The colour of the lines between service provider rows (ui.provider.DividerItemDecoration). */
object PromotionAdapter2 {
    val dividerColor: Int = R.color.provider_divider
}
