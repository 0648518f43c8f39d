/*
 * Groups the cashback badge's resources into objects by resource kind, and each constant copies
 * one R value so callers can read it under a short name. Every value is a resource id, not the
 * resource itself.
 */
package kc

import ru.dortavo.mtsliveapp.R

/**
 * Resources of the cashback badge and its web dialog, under the names the SDK uses.
 */
object Layouts {
    const val badgeBalance = R.layout.cashback_badge_balance
    const val badgeContent = R.layout.cashback_badge_content
    const val badgeRefresh = R.layout.cashback_badge_refresh
}

object Ids {
    const val shimmerLayout = R.id.cashbackShimmerLayout
    const val shimmerView = R.id.cashbackShimmerView
    const val contentBadge = R.id.cashbackContentBadge
    const val balanceView = R.id.cashbackBalanceView
    const val balanceText = R.id.cashbackBalanceText
    const val refreshLayout = R.id.cashbackRefreshLayout
}

/**
 * These are color resource ids, so callers must resolve them through resources before drawing with
 * them.
 */
object Colors {
    const val skeletonLight = R.color.cashback_skeleton_light
    const val skeletonDark = R.color.cashback_skeleton_dark
    const val shimmerColor = R.color.cashback_shimmer
}

object Drawables {
    const val badgeBackground = R.drawable.cashback_badge_background
    const val balanceBackground = R.drawable.cashback_balance_background
}

/**
 * These are string resource ids, so the text comes from resolving them, for example with
 * getString.
 */
object StringIds {
    const val hiddenBalance = R.string.cashback_hidden_balance
    const val sdk_cashback = R.string.cashback_sdk
    const val refreshTitle = R.string.cashback_refresh
}
