/*
 * Builds ProfileViewModel instances for ViewModelProvider. It passes on the executor and the three
 * repositories it was given, plus a fixed package id. A request for any class that
 * ProfileViewModel cannot be assigned to throws IllegalStateException.
 */
package ru.telvolin.profile.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.concurrent.ExecutorService
import ru.telvolin.profile.data.repository.ApiNetworkRepository
import ru.telvolin.profile.data.repository.PremiumRepository
import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl

internal class ProfileViewModelFactory(
    private val executor: ExecutorService,
    private val widgetUserRepository: WidgetUserRepositoryImpl,
    private val cashbackRepository: ApiNetworkRepository,
    private val premiumRepository: PremiumRepository
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // isAssignableFrom also accepts supertypes such as ViewModel itself, and the result is
            // cast to T unchecked.
            modelClass.isAssignableFrom(ProfileViewModel::class.java) ->
                ProfileViewModel(
                    executor,
                    widgetUserRepository,
                    cashbackRepository,
                    premiumRepository,
                    "ru.telvolin.mymts"
                ) as T

            else -> throw IllegalStateException("Wrong model class ${modelClass.name}")
        }

}
