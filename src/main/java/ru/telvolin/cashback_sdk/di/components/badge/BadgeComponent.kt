/*
 * Exposes a BadgeViewModel to users of this component.
 */
package ru.telvolin.cashback_sdk.di.components.badge

import app.viewmodels.BadgeViewModel

internal interface BadgeComponent {

    fun badgeViewModel(): BadgeViewModel
}
