/*
 * Lazy initializer that gets ProfileAuthViewModel from a ViewModelProvider on the owner, so the
 * store returns its existing instance and calls the factory only when none exists.
 */
package ru.telvolin.profile.ui.profile

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelLazyInit(
    private val owner: ViewModelStoreOwner,
    private val factory: ViewModelFactory
) : () -> ProfileAuthViewModel {

    override fun invoke(): ProfileAuthViewModel {
        return ViewModelProvider(owner, factory).get(ProfileAuthViewModel::class.java)
    }
}
