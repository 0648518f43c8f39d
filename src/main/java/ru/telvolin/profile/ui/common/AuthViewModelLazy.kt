/*
 * Supplies the AuthWebViewModel on demand; each call builds a new ViewModelProvider, but the
 * owner's store hands back the same instance once it exists.
 */
package ru.telvolin.profile.ui.common

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class AuthViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val factory: AuthViewModelFactory
) : () -> AuthWebViewModel {

    override fun invoke(): AuthWebViewModel {
        return ViewModelProvider(owner, factory).get(AuthWebViewModel::class.java)
    }
}
