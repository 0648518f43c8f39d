package ru.telvolin.design

import android.view.View
import android.widget.TextView

// Text views show a counter badge, any other view a notification dot
private fun View.getBadgeType(): BadgeType =
    if (this is TextView) BadgeType.COUNTER
    else BadgeType.NOTIFICATION
