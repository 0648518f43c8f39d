/*
 * Supplies CreationExtras for a lazily obtained owner. It returns the owner's default extras when
 * the owner has a default factory, and CreationExtras.Empty otherwise.
 */
package app.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider3(
    private val fragment: Lazy<*>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Reading the Lazy resolves it here. The value must be a ViewModelStoreOwner, or the cast
        // throws.
        val viewModelStoreOwner: ViewModelStoreOwner = fragment.value as ViewModelStoreOwner
        var ownerExtras: Any? = viewModelStoreOwner
        // An owner without a default factory has no default extras, so null here leads to Empty
        // below.
        if (viewModelStoreOwner !is HasDefaultViewModelProviderFactory) {
            ownerExtras = null
        }
        val defaultViewModelCreationExtras: CreationExtras? =
            (ownerExtras as HasDefaultViewModelProviderFactory?)?.defaultViewModelCreationExtras
        return defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
