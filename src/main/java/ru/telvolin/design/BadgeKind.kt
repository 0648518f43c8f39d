package ru.telvolin.design

import android.view.View
import android.widget.TextView

/** The badge type of a badge view, for the tab bar. */
@JvmName("badgeTypeOf")
internal fun getBadgeType(view: View): BadgeType = view.getBadgeType()

// Text views show a counter badge, any other view a notification dot
private fun View.getBadgeType(): BadgeType =
    if (this is TextView) BadgeType.COUNTER
    else BadgeType.NOTIFICATION
