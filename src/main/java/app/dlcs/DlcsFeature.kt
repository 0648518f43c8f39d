/*
 * Drives a list of Dlc entries for an optional category id as an MVI feature. handleWish turns
 * each Wish into a LiveData stream of Effects, reduce folds each Effect into a new immutable
 * State, and toOutcome maps some Wishes to Outcomes for listeners outside the feature. The loaded
 * list for each id is kept in a companion-level map shared by every instance, so a later
 * CustomerDlcUpdate can patch one entry without fetching again. That update only finds entries if
 * a LoadDlcs for the same id has already succeeded.
 */
package app.dlcs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import auth.AuthService
import app.content.Dlc
import app.dlcs.DlcsFeature.Effect
import app.dlcs.DlcsFeature.Effect.AuthChanged
import app.dlcs.DlcsFeature.Effect.AuthStarted
import app.dlcs.DlcsFeature.Effect.DlcsLoaded
import app.dlcs.DlcsFeature.Effect.LoadFailed
import app.dlcs.DlcsFeature.Effect.NoDlcs
import app.dlcs.DlcsFeature.Effect.NoOp
import app.dlcs.DlcsFeature.Outcome
import app.dlcs.DlcsFeature.Outcome.AuthObserved
import app.dlcs.DlcsFeature.Outcome.DlcSelected
import app.dlcs.DlcsFeature.Outcome.NoOutcome
import app.dlcs.DlcsFeature.State
import app.dlcs.DlcsFeature.Wish
import app.dlcs.DlcsFeature.Wish.CustomerDlcUpdate
import app.dlcs.DlcsFeature.Wish.LoadDlcs
import app.dlcs.DlcsFeature.Wish.ObserveAuth
import app.dlcs.DlcsFeature.Wish.Reset
import app.dlcs.DlcsFeature.Wish.SelectDlc
import mvi.BaseFeature
import kotlin.coroutines.CoroutineContext

/**
 * canBack is fixed at construction: a null id gives false and any non-null id gives true.
 */
class DlcsFeature(
    id: String?,
    getDlcsInteractor: GetDlcsInteractor,
    authService: AuthService,
) : BaseFeature<Wish, Wish, Effect, State, Outcome>(
    initialState = State(dlcs = emptyList(), canBack = id != null),
    wishToEffect = { context, wish, state -> handleWish(authService, getDlcsInteractor, id, context, wish, state) },
    reduce = { state, effect -> reduce(effect, state) },
    mapEffectToOutcome = { wish, effect, state -> toOutcome(wish, effect, state) },
) {
    companion object {
        // Last loaded list per category id, kept so that a single updated entry can be swapped in without reloading.
        private val cachedDlcs = mutableMapOf<String?, List<Dlc>>()

        private fun handleWish(
            authService: AuthService,
            getDlcsInteractor: GetDlcsInteractor,
            id: String?,
            context: CoroutineContext,
            wish: Wish,
            state: State,
        ): LiveData<Effect> = when (wish) {
            is LoadDlcs -> liveData(context) {
                // AuthStarted raises isLoading and records the auth status before the fetch
                // starts, so the flag stays up until one of the three result effects below clears
                // it.
                emit(AuthStarted(authService.isAuthenticated()))
                try {
                    val dlcs = getDlcsInteractor(id)
                    // An empty result is cached too, so a later update for this id maps over
                    // nothing and emits NoDlcs.
                    cachedDlcs[id] = dlcs
                    if (dlcs.isNotEmpty()) {
                        emit(DlcsLoaded(dlcs))
                    } else {
                        emit(NoDlcs)
                    }
                } catch (t: Throwable) {
                    // On failure the cache keeps its earlier list, and reduce keeps the previously
                    // shown dlcs.
                    emit(LoadFailed)
                }
            }

            is CustomerDlcUpdate -> liveData(context) {
                // Entries are matched by id only. If nothing matches, the list comes back
                // unchanged: cache [a, b] plus an update for c still gives [a, b]. With no prior
                // load the list is empty and NoDlcs follows.
                val updatedList = (cachedDlcs[id] ?: listOf()).map {
                    if (it.id == wish.customerDlc.id) {
                        wish.customerDlc
                    } else {
                        it
                    }
                }
                cachedDlcs[id] = updatedList
                if (updatedList.isNotEmpty()) {
                    emit(DlcsLoaded(updatedList))
                } else {
                    emit(NoDlcs)
                }
            }

            is ObserveAuth -> liveData(context) { emit(AuthChanged(authService.isAuthenticated())) }

            else -> MutableLiveData(NoOp)
        }

        private fun reduce(effect: Effect, state: State): State = when (effect) {
            is DlcsLoaded -> state.copy(dlcs = effect.dlcs, isLoading = false, isError = false, isEmpty = false)
            is AuthStarted -> state.copy(
                isLoading = true,
                isError = false,
                isAuthenticated = effect.authenticated
            )

            is AuthChanged -> state.copy(isAuthenticated = effect.authenticated)

            // Only DlcsLoaded clears isEmpty again. AuthStarted leaves it as it was.
            NoDlcs -> state.copy(isLoading = false, isError = false, isEmpty = true)
            LoadFailed -> state.copy(isLoading = false, isError = true)
            NoOp -> state
        }

        /**
         * The result depends on the wish alone. SelectDlc and Reset get only NoOp from handleWish,
         * so their Outcome is their whole effect. A null result means no Outcome is produced.
         */
        private fun toOutcome(
            wish: Wish,
            effect: Effect,
            state: State,
        ): Outcome? = when (wish) {
            is SelectDlc -> DlcSelected(wish.dlc)
            is ObserveAuth -> AuthObserved
            is Reset -> NoOutcome
            else -> null
        }
    }

    data class State(
        val dlcs: List<Dlc>,
        val canBack: Boolean,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isEmpty: Boolean = false,
        val isAuthenticated: Boolean = true,
    )

    sealed interface Wish {
        object LoadDlcs : Wish
        data class CustomerDlcUpdate(val customerDlc: Dlc) : Wish
        data class SelectDlc(val dlc: Dlc) : Wish
        object Reset : Wish
        object ObserveAuth : Wish
    }

    sealed interface Outcome {
        data class DlcSelected(val dlc: Dlc) : Outcome
        object NoOutcome : Outcome
        object AuthObserved : Outcome
    }

    sealed interface Effect {
        data class DlcsLoaded(val dlcs: List<Dlc>) : Effect
        object LoadFailed : Effect
        object NoDlcs : Effect
        data class AuthStarted(val authenticated: Boolean) : Effect
        data class AuthChanged(val authenticated: Boolean) : Effect
        object NoOp : Effect
    }
}
