/*
 * Supplies creation extras for a view model. The owner is taken from the Lazy only when this is
 * invoked, and an owner without a default factory yields CreationExtras.Empty.
 */
package app.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val viewModelStoreOwner = this.ownerLazy.value
        val factoryOwner = viewModelStoreOwner as? HasDefaultViewModelProviderFactory
        return factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
