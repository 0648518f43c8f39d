/*
 * Returns what the FragmentProvider4 gives, cast to ViewModelStoreOwner, and the cast fails for
 * any other value.
 */
package app.chat

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val provider: FragmentProvider4): Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}
