package app.resources2

/** The label view inside material's bottom navigation items (ru.telvolin.design.TabBar). */
object IdRes {
    val labelId: Int = com.google.android.material.R.id.navigation_bar_item_small_label_view
}
