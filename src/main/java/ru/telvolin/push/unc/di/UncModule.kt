/*
 * Builds the objects used under UncScope, each from the previous ones. A private SharedPreferences
 * file is wrapped in a PreferencesHelper. Retrofit creates UncApi, which backs UncRepositoryImpl.
 * UncClient, the repository and the helper then go into a factory that yields UncViewModel for a
 * given ViewModelStoreOwner.
 */
package ru.telvolin.push.unc.di

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import retrofit2.Retrofit

import ru.telvolin.push.data.network.api.UncApi
import ru.telvolin.push.unc.UncClient
import ru.telvolin.push.unc.domain.repository.UncRepository
import ru.telvolin.push.unc.domain.repository.UncRepositoryImpl
import ru.telvolin.push.unc.presentation.UncViewModel
import ru.telvolin.push.unc.presentation.UncViewModelFactory
import ru.telvolin.push.utils.PreferencesHelper

@Keep
class UncModule {
    @UncScope
    fun providesSharedPreferences(context: Context): SharedPreferences {
        // The application context keeps the preferences from holding a short-lived Activity
        // context, and MODE_PRIVATE limits the file to this app.
        return context.applicationContext.getSharedPreferences("unc.messaging", Context.MODE_PRIVATE)
    }

    @UncScope
    fun providePreferencesHelper(preferences: SharedPreferences): PreferencesHelper = PreferencesHelper(preferences)

    @UncScope
    fun providesUncApi(retrofit: Retrofit): UncApi {
        return retrofit.create(UncApi::class.java)
    }

    @UncScope
    fun providesUncRepository(uncApi: UncApi): UncRepository {
        return UncRepositoryImpl(uncApi = uncApi)
    }

    @UncScope
    fun providesViewModel(
        uncClient: UncClient,
        repository: UncRepository,
        viewModelStoreOwner: ViewModelStoreOwner,
        preferencesHelper: PreferencesHelper
    ): UncViewModel {
        val factory = UncViewModelFactory(uncClient, repository, preferencesHelper)
        val viewModelProvider = ViewModelProvider(viewModelStoreOwner, factory)

        // ViewModelProvider returns the UncViewModel already stored for this owner if there is
        // one, so the factory creates a new instance only once per owner.
        return viewModelProvider.get(UncViewModel::class.java)
    }
}
