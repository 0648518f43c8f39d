/*
 * Builds the AuthWebViewModel for a WebViewWithAuthFragment, passing in the SDK's executor, its
 * access token source and the fragment's application context.
 */
package ru.telvolin.profile.ui.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.profile.ProfileSdk

internal class AuthViewModelFactory(
    private val fragment: WebViewWithAuthFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true when modelClass is AuthWebViewModel or one of its supertypes, so asking for
        // WebViewModel::class also returns an AuthWebViewModel.
        if (modelClass.isAssignableFrom(AuthWebViewModel::class.java)) {
            return AuthWebViewModel(
                executor = ProfileSdk.getExecutor(),
                accessTokenSource = ProfileSdk.getAccessTokenSource(),
                context = fragment.requireContext().applicationContext
            ) as T
        }
        throw IllegalArgumentException("Unexpected model class: $modelClass")
    }
}
