package orders

/** The orders list's tab (actual or archive) under the names its renders, renderer and presenter give it. */
typealias FragmentTags = RouteStatus

typealias OrdersType = RouteStatus

typealias OrdersScreenPart = OrdersScreen.OrdersScreenPart
