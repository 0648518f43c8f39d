/*
 * Supplies a ViewModelStore on demand, reading the lazy owner only when invoked rather than when
 * constructed.
 */
package app.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class FragmentViewModelStoreGetter(private val owner: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
