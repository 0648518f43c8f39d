package res

/** The content view of material's bottom sheet dialog (the cashback dialogs size and style it). */
object Ids {
    val BOTTOM_SHEET_DIALOG_CONTENT: Int = com.google.android.material.R.id.design_bottom_sheet
}
