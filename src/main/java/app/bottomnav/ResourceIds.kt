package app.bottomnav

import ru.dortavo.mtsliveapp.R

/** The bottom bar's layout (res/layout/main_tabs.xml), its views and its menus. */
object FlowOf {
    val MAIN = R.layout.main_tabs
}

object ResourceIds {
    @JvmField val tabBarId = R.id.tabBar
    @JvmField val fragmentContainerId = R.id.fragmentContainer
    @JvmField val spacerId = R.id.spacer
}

/** The container the tabs go into. */
object ScopeKeys {
    val ACTIVITY = R.id.fragmentContainer
}

object MenuIds {
    val DEFAULT = R.menu.main_tabs
    val ALTERNATE = R.menu.main_tabs_favorites
}

object TabIds {
    val FEED = R.id.tab_feed
    val ONLINE = R.id.tab_online
    val FAVORITES = R.id.tab_favorites
    val MY_ORDERS = R.id.tab_my_orders
    val MORE = R.id.tab_more
}

/** A tab's layout (res/layout/tab.xml) and the container of its screens. */
object NavigationNode {
    val tabLayout = R.layout.tab
}

object ChildContainerIds {
    val container = R.id.tabContainer
}
