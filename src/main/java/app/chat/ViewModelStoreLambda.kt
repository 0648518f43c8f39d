/*
 * Returns the viewModelStore of a lazily held owner, so the owner is created on the first call
 * rather than when this object is built.
 */
package app.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(
    val delegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = delegate.value.viewModelStore
}
