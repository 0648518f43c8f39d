/*
 * Builds ProfileAuthViewModel from the SDK's executor and token sources and the fragment's
 * application context.
 */
package ru.telvolin.profile.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.profile.ProfileSdk

internal class ViewModelFactory(private val fragment: ProfileFragment) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any class that ProfileAuthViewModel can be assigned to, such as ViewModel itself,
        // passes; anything else throws.
        if (!modelClass.isAssignableFrom(ProfileAuthViewModel::class.java)) {
            throw IllegalArgumentException("Unexpected model class: $modelClass")
        }
        // Uses the application context so the view model does not hold the fragment's context; the
        // fragment must be attached when this runs.
        return ProfileAuthViewModel(
            ProfileSdk.getExecutor(),
            ProfileSdk.idTokenProvider,
            ProfileSdk.getAccessTokenSource(),
            fragment.requireContext().applicationContext
        ) as T
    }
}
