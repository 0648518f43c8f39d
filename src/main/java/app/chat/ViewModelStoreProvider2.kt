/*
 * Hands out the fragment's view model store on demand, reading it only when the function is
 * invoked.
 */
package app.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Класс для ленивой передачи функции
 */
internal class ViewModelStoreProvider2(val fragment:Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.viewModelStore
}
