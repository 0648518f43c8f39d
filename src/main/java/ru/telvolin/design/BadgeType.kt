/*
 * Gives each badge kind a layout resource and two top-padding dimension resources, one used when
 * labeled and one when unlabeled.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.layout as BadgeLayoutRes
import ru.dortavo.mtsliveapp.R.dimen as BadgePaddingRes
internal enum class BadgeType(
    val layoutResId: Int,
    val paddingTopLabeled: Int,
    val paddingTopUnlabeled: Int
) {

    COUNTER(BadgeLayoutRes.Counter, BadgePaddingRes.BadgePaddingTopLabeledCounter, BadgePaddingRes.BadgePaddingTopUnlabeledCounter),
    NOTIFICATION(BadgeLayoutRes.Ping, BadgePaddingRes.BadgePaddingTopLabeledPing, BadgePaddingRes.BadgePaddingTopUnlabeledPing)

}
