package app.resources2

/**
 * Views inside material's widgets: the label of a bottom navigation item (ru.telvolin.design.TabBar)
 * and the container and coordinator of a bottom sheet dialog (ui.dialog.FullScreenDialog).
 */
object IdRes {
    val labelId: Int = com.google.android.material.R.id.navigation_bar_item_small_label_view
    val BOTTOM_SHEET_DIALOG: Int = com.google.android.material.R.id.container
    val BOTTOM_SHEET_DIALOG_COORDINATOR: Int = com.google.android.material.R.id.coordinator
}
