package ru.telvolin.push.unc.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import push.helpers.getAccessToken
import push.helpers.getIdToken
import push.helpers.getRoamingStatus
import ru.telvolin.push.sdk.SdkCallback
import ru.telvolin.push.unc.UncClient
import ru.telvolin.push.unc.domain.UncState
import ru.telvolin.push.unc.domain.repository.UncErrorCount
import ru.telvolin.push.unc.domain.repository.UncRepository
import ru.telvolin.push.utils.PreferencesHelper

/**
 * State of the notification centre screen (see [UncState]) and its unread counter. Load errors
 * are counted in the UNC preferences until the page has shown them.
 */
class UncViewModel(
    private val uncClient: UncClient,
    private val repository: UncRepository,
    private val preferencesHelper: PreferencesHelper,
) : ViewModel() {

    private val state = MutableLiveData<UncState>(UncState.Idle)
    val uncState: LiveData<UncState> = state

    fun onSetup() {
        state.value = UncState.Loading
    }

    fun onSkeletonLoaded() = provideTokens()

    /**
     * Without both tokens the page can't be opened, and the auth error is shown instead.
     */
    fun provideTokens() {
        viewModelScope.launch {
            val accessToken = uncClient.getAccessToken()
            val idToken = uncClient.getIdToken()
            state.value = if (accessToken != null && idToken != null) {
                UncState.Tokens(accessToken, idToken, uncClient.getRoamingStatus())
            } else {
                UncState.Ready
            }
        }
    }

    fun onPageLoaded() {
        state.value = UncState.Failed
    }

    fun onLoginPageLoaded() {
        state.value = UncState.Empty
    }

    fun onRefresh() {
        state.value = UncState.Cancelled
    }

    fun saveNetworkError() = increment(KEY_NETWORK_ERRORS)

    fun saveServiceError() = increment(KEY_SERVICE_ERRORS)

    fun readErrorCount() = UncErrorCount(
        networkCount = preferencesHelper.get<Int>(KEY_NETWORK_ERRORS) ?: 0,
        serviceCount = preferencesHelper.get<Int>(KEY_SERVICE_ERRORS) ?: 0,
    )

    fun clearErrors() {
        preferencesHelper.remove(KEY_NETWORK_ERRORS)
        preferencesHelper.remove(KEY_SERVICE_ERRORS)
    }

    fun fetchUnreadCount(callback: SdkCallback<Int>) {
        viewModelScope.launch {
            val idToken = uncClient.getIdToken()
            if (idToken == null) {
                callback.onError("No idToken")
                return@launch
            }
            runCatching { repository.countUnread(idToken) }
                .onSuccess(callback::onSuccess)
                .onFailure { callback.onError(it.message.toString()) }
        }
    }

    private fun increment(key: String) {
        preferencesHelper.put(key, (preferencesHelper.get<Int>(key) ?: 0) + 1)
    }

    private companion object {
        const val KEY_NETWORK_ERRORS = "unc_network_errors"
        const val KEY_SERVICE_ERRORS = "unc_service_errors"
    }
}

class UncViewModelFactory(
    private val uncClient: UncClient,
    private val repository: UncRepository,
    private val preferencesHelper: PreferencesHelper,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        UncViewModel(uncClient, repository, preferencesHelper) as T
}
