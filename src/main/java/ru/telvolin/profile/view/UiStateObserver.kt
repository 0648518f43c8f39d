/*
 * Renders each profile view state: it shows the progress bar while data is pending, shows the auth
 * block on HTTP errors and binds the user data otherwise.
 */
package ru.telvolin.profile.view

import androidx.core.view.isVisible
import ru.telvolin.profile.core.http.exception.HttpException2 as HttpException

internal class UiStateObserver(private val view: MtsProfileView) :
    (MtsProfileViewState) -> Unit {

    override fun invoke(state: MtsProfileViewState) {
        // The bar shows when there is no error and a requested part is still missing. For example,
        // a profile fetch with no user yet shows it, even if premium info is already present.
        view.binding.mainProgress.isVisible = state.error == null && (
                (state.isProfileFetching && state.user == null) || (state.isPremiumFetching && state.premiumInfo == null)
                )

        // Still waiting for the requested data and no error occurred
        if (state.error == null && ((state.isProfileFetching && state.user == null) || (state.isPremiumFetching && state.premiumInfo == null))) {
            return
        }
        // An HTTP error shows the auth block only when the view has no error handler. Otherwise
        // this observer leaves the screen as it is.
        if (state.error is HttpException) {
            if (view.errorHandler == null) {
                view.showAuthBlock()
            }
        } else {
            // Without a user, nothing is bound, even when premium or cashback data is present.
            state.user?.let { user ->
                view.setUserData(user)
                view.bindUiState(
                        ProfileState(
                                state.premiumInfo?.data,
                                state.cashbackInfo,
                                state.isCashbackFetching
                        )
                )
            }
        }
    }
}
