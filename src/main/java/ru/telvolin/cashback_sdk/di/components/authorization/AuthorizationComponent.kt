/*
 * Exposes an AuthorizationViewModel to users of this component.
 */
package ru.telvolin.cashback_sdk.di.components.authorization

import app.viewmodels.AuthorizationViewModel

internal interface AuthorizationComponent {

    fun authorizationViewModel(): AuthorizationViewModel
}
