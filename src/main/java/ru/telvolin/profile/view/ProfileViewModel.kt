/*
 * Loads the profile, cashback and premium data on a shared executor and publishes every step as an
 * immutable state through LiveData. Failures to load the profile or cashback are also posted as an
 * ErrorState. fetchProfile hands the work to the executor. doFetchProfile starts the cashback
 * task, loads the widget user, then runs the premium task with that user and waits for both tasks
 * before clearing isLoading. Every change goes through the synchronized updateState, which
 * replaces the whole snapshot and posts it, so each concurrent task copies the newest state. The
 * isLoading flag drops calls that overlap a running load.
 */
package ru.telvolin.profile.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.ExecutorService
import ru.telvolin.profile.core.http.error.ErrorMapper
import ru.telvolin.profile.data.api.model.widget.WidgetUser
import ru.telvolin.profile.data.repository.ApiNetworkRepository
import ru.telvolin.profile.data.repository.PremiumRepository
import ru.telvolin.profile.data.repository.WidgetUserRepositoryImpl
import ru.telvolin.profile.utils.ProfileLogger

internal class ProfileViewModel(
        private val executor: ExecutorService,
        private val widgetUserRepository: WidgetUserRepositoryImpl,
        private val cashbackRepository: ApiNetworkRepository,
        private val premiumRepository: PremiumRepository,
        private val packageId: String
) : ViewModel() {

    /**
     * Written on executor threads and read by other callers; volatile makes the unlocked reset to
     * false visible to them.
     */
    @Volatile
    internal var isLoading = false

    private val stateLiveData = MutableLiveData<MtsProfileViewState>()
    fun getStateLiveData(): LiveData<MtsProfileViewState> = stateLiveData

    /**
     * The current snapshot. State processors read it inside updateState's lock, so each copy()
     * starts from the latest values.
     */
    private var state: MtsProfileViewState = MtsProfileViewState()

    private val errorLiveData = MutableLiveData<ErrorState>()
    fun getErrorLiveData(): LiveData<ErrorState> = errorLiveData

    /**
     * The processor runs under the lock, so reading the state and storing the result cannot
     * interleave with another update. postValue lets any thread publish.
     */
    @Synchronized
    fun updateState(stateProcessor: () -> MtsProfileViewState) {
        state = stateProcessor()
        stateLiveData.postValue(state)
    }

    /**
     * Returns at once. force is passed on as withCashback, and premium decides whether premium
     * data is fetched.
     */
    fun fetchProfile(force: Boolean, premium: Boolean) {
        executor.execute {
            doFetchProfile(force, premium)
        }
    }

    /**
     * Blocks the calling thread on the repository. When withCashback is false it does nothing and
     * leaves isCashbackFetching as it was.
     */
    internal fun fetchCashback(withCashback: Boolean) {
        if (withCashback) {
            updateState {
                state.copy(isCashbackFetching = true)
            }
            cashbackRepository.getCashback()
                    .onFailure {
                        // A failure posts an error and sets CashbackInfo.EMPTY, so the loading
                        // flag still ends as false.
                        ProfileLogger.e(TAG, "fail cashback fetch", it)
                        errorLiveData.postValue(
                                ErrorState(
                                        type = ErrorMapper.classify(it),
                                        details = it.localizedMessage
                                )
                        )
                        updateState {
                            state.copy(cashbackInfo = CashbackInfo.EMPTY, isCashbackFetching = false)
                        }
                    }
                    .onSuccess { cashbackResponse ->
                        updateState {
                            // A null response or a null value becomes -1; for example, a null
                            // cashBackValue yields CashbackInfo(-1).
                            state.copy(
                                    cashbackInfo = CashbackInfo(cashbackResponse?.cashBackValue
                                            ?: -1),
                                    isCashbackFetching = false
                            )
                        }
                    }
        }
    }

    internal fun fetchPremium(withPremium: Boolean, user: WidgetUser) {
        if (withPremium) {
            // Numbers shorter than 11 digits lack the country code
            val phone = when {
                // A missing phone is still sent, as an empty string.
                user.phone == null -> ""
                // Ten digits become eleven by prefixing 7. Longer numbers pass unchanged.
                user.phone!!.length < 11 -> "7${user.phone}"
                else -> user.phone!!
            }
            updateState {
                state.copy(isPremiumFetching = true)
            }
            premiumRepository.getPremiumInfo(phone, packageId)
                    .onSuccess { premiumInfo ->
                        updateState {
                            state.copy(
                                    premiumInfo = PremiumInfoUi(premiumInfo),
                                    isPremiumFetching = false
                            )
                        }
                    }
                    .recover {
                        // Unlike cashback, a premium failure posts no ErrorState. The state only
                        // falls back to the default premium data.
                        ProfileLogger.e(TAG, "fail premium fetch", it)
                        updateState {
                            state.copy(
                                    premiumInfo = PremiumInfoUi.DEFAULT,
                                    isPremiumFetching = false
                            )
                        }
                    }
        }
    }

    private fun doFetchProfile(withCashback: Boolean, withPremium: Boolean) {
        // The check and the set happen under the lock so that only one load runs at a time. A
        // second call returns without touching the state.
        synchronized(this) {
            if (isLoading) {
                return
            }
            isLoading = true
        }
        updateState {
            state.copy(isProfileFetching = true)
        }
        // Cashback starts before the user request so that both run in parallel. Premium has to
        // wait because it needs the user's phone.
        val cashbackFuture = executor.submit { fetchCashback(withCashback) }
        widgetUserRepository
                .getWidgetUser()
                .onSuccess { widgetUser ->
                    updateState {
                        // fullName is always empty here, and displayName falls back to an empty
                        // string when description is null.
                        state.copy(
                                user = ProfileUserUi(
                                        phoneNumber = widgetUser.getPhoneNumber(),
                                        fullName = "",
                                        displayName = widgetUser.description ?: "",
                                        isPremium = widgetUser.isPremium,
                                        avatarUrl = widgetUser.avatar
                                ),
                                error = null,
                                isProfileFetching = false
                        )
                    }
                    val premiumFuture =
                            executor.submit { fetchPremium(withPremium, widgetUser) }
                    // Waits for both tasks, so isLoading stays true until every request of this
                    // load has finished.
                    premiumFuture.get()
                    cashbackFuture.get()
                    isLoading = false
                }
                .recover { throwable ->
                    errorLiveData.postValue(
                            ErrorState(
                                    type = ErrorMapper.classify(throwable),
                                    details = throwable.localizedMessage
                            )
                    )
                    ProfileLogger.e(TAG, "fail profile fetch", throwable)
                    // All three flags are cleared at once. The cashback task may still be running,
                    // and it later writes its own result over these values.
                    updateState {
                        state.copy(
                                user = ProfileUserUi.EMPTY,
                                premiumInfo = PremiumInfoUi.DEFAULT,
                                error = throwable,
                                isProfileFetching = false,
                                isCashbackFetching = false,
                                isPremiumFetching = false
                        )
                    }
                    // Only cashback is awaited here, because premium is never started without a
                    // user.
                    cashbackFuture.get()
                    isLoading = false
                }
    }

    /**
     * Drops the kept premium answers, so the next fetch asks the server.
     */
    internal fun clearCaches() {
        // Clears the widget user cache as well, not only the premium one.
        widgetUserRepository.clearCache()
        premiumRepository.clearCache()
    }

    companion object {
        private const val TAG = "MtsProfileViewModel"
    }
}
