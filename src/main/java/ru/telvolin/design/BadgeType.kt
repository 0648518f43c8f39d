package ru.telvolin.design

import badge.BadgeLayoutRes
import badge.BadgePaddingRes

/**
 * Each type pairs its badge layout with top padding for labeled and unlabeled use.
 */
internal enum class BadgeType(
    val layoutResId: Int,
    val paddingTopLabeled: Int,
    val paddingTopUnlabeled: Int
) {

    COUNTER(BadgeLayoutRes.Counter, BadgePaddingRes.BadgePaddingTopLabeledCounter, BadgePaddingRes.BadgePaddingTopUnlabeledCounter),
    NOTIFICATION(BadgeLayoutRes.Ping, BadgePaddingRes.BadgePaddingTopLabeledPing, BadgePaddingRes.BadgePaddingTopUnlabeledPing)

}
