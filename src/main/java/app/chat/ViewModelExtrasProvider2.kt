/*
 * Supplies creation extras for a lazily resolved ViewModel store owner: the owner's default extras
 * when it offers a default factory, otherwise empty extras. Each call reads owner.value, which
 * forces the lazy.
 */
package app.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider2(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val o = owner.value
        return if (o is HasDefaultViewModelProviderFactory) o.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
