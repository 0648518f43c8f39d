/*
 * Factory that ignores the requested class and always builds ModalPageArgs from the held bundle,
 * which may be null.
 */
package ru.telvolin.design

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class BundleViewModelFactory(private val bundle: Bundle?) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ModalPageArgs(bundle) as T
    }
}
