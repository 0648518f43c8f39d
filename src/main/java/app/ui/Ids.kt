package app.ui

import ru.dortavo.mtsliveapp.R

/** The confirmation sheet's views (app.dialog.ConfirmBottomSheet) and material's sheet container. */
object Ids {
    val bottomSheet: Int = com.google.android.material.R.id.design_bottom_sheet
    const val confirm = R.id.confirm
    const val cancel = R.id.cancel
}
