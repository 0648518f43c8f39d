package designres

import ru.dortavo.mtsliveapp.R

/** The tab bar's label appearances, selected and not. */
object Separator {
    const val textAppearanceActive = R.style.TextAppearance_Design_TabBar_Active
    const val textAppearanceInactive = R.style.TextAppearance_Design_TabBar
}
