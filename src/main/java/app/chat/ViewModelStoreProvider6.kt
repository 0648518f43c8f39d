/*
 * Supplies the ViewModelStore of a lazily obtained owner. The Lazy is first forced when invoke is
 * called, not at construction.
 */
package app.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider6(private val owner: Lazy<ViewModelStoreOwner>) : (() -> ViewModelStore) {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
