/*
 * Gets the profile ViewModel, scoped to the activity that hosts the view.
 */
package ru.telvolin.profile.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.utils.ViewUtils

internal class ViewModelCreator(private val view: MtsProfileView) :
    () -> ProfileViewModel {

    override fun invoke(): ProfileViewModel {
        // The cast throws if the host is not an AppCompatActivity.
        val store = ViewUtils.getActivity(view) as AppCompatActivity
        val factory = ProfileViewModelFactory(
            ProfileSdk.getExecutor(),
            ProfileSdk.profileRepository,
            ProfileSdk.authRepository,
            ProfileSdk.apiCacheRepository
        )

        // The provider reuses an existing instance for this activity, so the factory is used only
        // the first time.
        return ViewModelProvider(store, factory).get(ProfileViewModel::class.java)
    }
}
