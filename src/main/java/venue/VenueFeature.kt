/*
 * Runs the venue screen's state machine as a BaseFeature. Each Wish maps to exactly one Action,
 * and VenueActor turns that Action and the current State into a LiveData of Effects. The reducer
 * folds each Effect into State, toOutput derives navigation Outputs, and toAction can queue a
 * follow-up Action. A Bartello token is fetched only after a description-fold Effect arrives while
 * no token is held. Bartello and photo-zone openings carry their parameters as Uri query
 * parameters.
 */
package venue

import android.net.Uri
import android.webkit.URLUtil
import analytics.DebugLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.content.Venue
import app.data.api.TokenSource
import app.deeplink.AppLink2 as AppLink
import app.deeplink.ApplyCodeLink
import app.domain.event.PromoKind
import auth.AuthService
import kotlin.coroutines.CoroutineContext
import mvi.BaseFeature

/**
 * The constructor dependencies go only to VenueActor, so the companion functions are pure and
 * depend only on the action, effect and state passed to them.
 */
internal class VenueFeature(
    initialState: State,
    appLink: AppLink?,
    authService: AuthService,
    bartelloRepo: TokenSource,
    analyticsService: DebugLogger,
    ) : BaseFeature<VenueFeature.Wish, VenueFeature.Action, VenueFeature.Effect, VenueFeature.State, VenueFeature.Output>(
    initialState = initialState,
    wishToAction = ::wishToAction,
    actor = VenueActor(appLink, bartelloRepo, authService, analyticsService),
    reducer = Companion::reduce,
    newsPublisher = Companion::toOutput,
    postProcessor = Companion::toAction,
) {

    data class State(
        val venue: Venue,
        val bartelloToken: String? = null,
        val maxDescriptionLines: Int = 4,
        val isDescriptionCollapsed: Boolean = true,
        val canFoldDescription: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val bartelloUrl: String? = null,
    ) {
        /**
         * Gives the line limit for the description: 4 by default while collapsed, and effectively
         * unlimited (Int.MAX_VALUE) once isDescriptionCollapsed is false.
         */
        val maxLinesVisible: Int
            get() = when {
                isDescriptionCollapsed -> maxDescriptionLines
                else -> Int.MAX_VALUE
            }

        /**
         * All three conditions must hold: the venue lists PromoKind.Bartello, bartelloUrl is set,
         * and at least one available place exists.
         */
        fun isBartelloAvailable() =
            venue.promoKinds.contains(PromoKind.Bartello) &&
                    bartelloUrl != null
                    && venue.availablePlaces.isNotEmpty()

        /**
         * Adds the requirement that a token has been fetched; the reducer clears the token to null
         * after LoadFailed.
         */
        fun canOpenBartello() = isBartelloAvailable() && bartelloToken != null

        fun hasPhotoZone() = venue.promoKinds.contains(PromoKind.PhotoZone)
    }

    sealed interface Wish {
        object Open : Wish
        object Refresh : Wish
        object Load : Wish
        class MaxLines(val maxLines: Int) : Wish
        object Toggle : Wish

        object Bartello : Wish
        object Back : Wish
        object PhotoZone : Wish
        object Deeplink : Wish
    }

    sealed interface Action {
        object Cancel : Action
        object Start : Action
        object Stop : Action
        class Hint(val maxLines: Int) : Action
        object Dismiss : Action

        object Expand : Action
        object Idle : Action
        object Retry : Action

        object Fail : Action
        object Complete : Action
    }

    sealed interface Effect {
        class OpenBartello(val bartelloFullUri: Uri) : Effect
        class BartelloToken(val token: String) : Effect
        object ShowLoading : Effect
        object HideLoading : Effect
        object StartLoading : Effect
        object StopLoading : Effect

        object LoadFailed : Effect

        class ShowError(val error: Throwable) : Effect

        object NoOp : Effect

        class OpenPhotoZone(val photoZoneUrl: Uri) : Effect

        object Expand : Effect
        object Collapse : Effect
    }

    sealed interface Output {
        class OpenBartelloOutput(val bartelloFullUri: Uri) : Output
        object CloseOutput : Output
        object BackOutput : Output
        class OpenPhotoZoneOutput(val photoZoneUrl: Uri) : Output

    }

    companion object {
        /**
         * Effect names do not match the fields they change: StopLoading and StartLoading set
         * isDescriptionCollapsed, ShowLoading and HideLoading set canFoldDescription, and Expand
         * and Collapse set isLoading.
         */
        private fun reduce(
            state: State,
            effect: Effect
        ): State =
            when (effect) {
                is Effect.OpenBartello,
                is Effect.OpenPhotoZone,
                Effect.NoOp -> state
                is Effect.ShowError -> state.copy(
                    isLoading = false,
                    error = effect.error
                )
                Effect.Expand -> state.copy(
                    isLoading = true,
                )
                Effect.Collapse -> state.copy(isLoading = false)
                Effect.StopLoading -> state.copy(isDescriptionCollapsed = false)
                Effect.StartLoading -> state.copy(isDescriptionCollapsed = true)
                Effect.ShowLoading -> state.copy(canFoldDescription = true)
                Effect.HideLoading -> state.copy(canFoldDescription = false)
                is Effect.BartelloToken -> state.copy(bartelloToken = effect.token)
                Effect.LoadFailed -> state.copy(bartelloToken = null)
            }

        /**
         * Action is checked before Effect, so the Bartello wish (Idle) yields CloseOutput and Back
         * (Retry) yields BackOutput, even though the actor only emits NoOp for both.
         */
        private fun toOutput(
            action: Action,
            effect: Effect,
            state: State,
        ): Output? = when {
            action == Action.Retry -> Output.BackOutput
            action == Action.Idle -> Output.CloseOutput
            effect is Effect.OpenBartello -> Output.OpenBartelloOutput(effect.bartelloFullUri)
            effect is Effect.OpenPhotoZone -> Output.OpenPhotoZoneOutput(effect.photoZoneUrl)
            else -> null
        }

        /**
         * Fetches the token lazily: a ShowLoading or HideLoading effect with no token held queues
         * Action.Expand, which makes the actor call getBartelloToken. Once a token is stored,
         * later fold effects queue nothing.
         */
        private fun toAction(
            action: Action,
            effect: Effect,
            state: State
        ): Action? =
            if (
                state.bartelloToken == null
                && (effect == Effect.ShowLoading || effect == Effect.HideLoading)
            ) {
                Action.Expand
            } else {
                null
            }

        /**
         * Each Wish has exactly one Action; for example, Load becomes Stop, then ShowLoading,
         * which sets canFoldDescription to true.
         */
        private fun wishToAction(wish: Wish): Action =
            when (wish) {
                Wish.Open -> Action.Cancel
                Wish.Refresh -> Action.Start
                Wish.Load -> Action.Stop
                is Wish.MaxLines -> Action.Hint(wish.maxLines)
                Wish.Toggle -> Action.Dismiss
                Wish.Bartello -> Action.Idle
                Wish.Back -> Action.Retry
                Wish.PhotoZone -> Action.Fail
                Wish.Deeplink -> Action.Complete
            }
    }

    /**
     * Used as a function from (context, action, state) to a LiveData of effects. Synchronous
     * results are wrapped in MutableLiveData, and suspend work runs in liveData builders on the
     * given context.
     */
    class VenueActor(
        private val appLink: AppLink?,
        private val bartelloRepo: TokenSource,
        private val authService: AuthService,
        private val analyticsService: DebugLogger
    ) : (CoroutineContext, Action, State) -> LiveData<out Effect> {

        /**
         * Kept on the actor instance, not in State, so it lasts as long as this actor does.
         */
        private var isDeeplinkHandled = false

        override fun invoke(
            context: CoroutineContext,
            action: Action,
            state: State,
        ): LiveData<out Effect> = when (action) {
            Action.Complete -> buildBartelloEffect(
                token = state.bartelloToken,
                availablePlaces = state.venue.availablePlaces,
                url = state.bartelloUrl,
                canOpen = state.canOpenBartello()
            )
            Action.Expand -> getBartelloToken(context)
            Action.Cancel -> checkDeeplink(
                context,
                appLink,
                state.venue
            )
            is Action.Hint -> maxLinesEffect(
                action.maxLines,
                state.maxDescriptionLines
            )
            Action.Dismiss -> collapseEffect()
            Action.Idle,
            Action.Retry -> idleEffect()
            Action.Start -> hideLoadingEffect()
            Action.Stop -> showLoadingEffect()
            // With no photoZoneUrl, the PhotoZone wish falls back to a NoOp effect.
            Action.Fail -> state.venue.photoZoneUrl
                ?.let { showPhotoZoneService(context, it) }
                ?: idleEffect()
        }

        // The deeplink is only processed on the first request.
        private fun checkDeeplink(
            context: CoroutineContext,
            appLink: AppLink?,
            venue: Venue,
        ): LiveData<out Effect> = liveData<Effect>(context) {
            // A second Open wish emits NoOp, so the photo zone is not reopened from the same link.
            if (isDeeplinkHandled) {
                emit(Effect.NoOp)
                return@liveData
            }
            // The flag is set before any checks, so an invalid URL or a missing user id still uses
            // up the single attempt.
            isDeeplinkHandled = true
            if (appLink is ApplyCodeLink) {
                val photoZoneUrl = venue.photoZoneUrl
                if (photoZoneUrl != null) {
                    val validUrl = photoZoneUrl
                        .takeIf { URLUtil.isValidUrl(photoZoneUrl) }
                    // showPhotoZone returns non-null only when it emitted OpenPhotoZone, so
                    // returning here avoids also emitting NoOp.
                    if (validUrl != null && showPhotoZone(this, validUrl) != null) {
                        return@liveData
                    }
                }
                emit(Effect.NoOp)
            } else {
                emit(Effect.NoOp)
            }
        }

        private fun getBartelloToken(
            context: CoroutineContext,
        ): LiveData<out Effect> =
            liveData<Effect>(context) {
                // On success the token is wrapped in BartelloToken; any thrown error is logged and
                // becomes LoadFailed, which clears the stored token.
                val result = runCatching { bartelloRepo.fetchToken() }
                emit(result.map(Effect::BartelloToken).getOrElse { error ->
                    analyticsService.logError(error)
                    Effect.LoadFailed
                })
            }

        private fun showPhotoZoneService(
            context: CoroutineContext,
            url: String,
        ): LiveData<Effect> =
            liveData<Effect>(context) {
                // A null result means no user id was available; in that case NoOp is emitted
                // instead of nothing.
                val result = showPhotoZone(this, url)
                if (result == null) {
                    emit(Effect.NoOp)
                }
            }

        /**
         * Returns null without emitting when authService has no user id. Otherwise it appends the
         * user id as the id query parameter and returns the Unit result of emit.
         */
        private suspend fun showPhotoZone(
            scope: LiveDataScope<Effect>,
            url: String
        ) =
            authService.userId()?.let { userId ->
                scope.emit(
                    Effect.OpenPhotoZone(
                        photoZoneUrl = Uri.parse(url)
                            .buildUpon()
                            .appendQueryParameter("id", userId)
                            .build()
                    )
                )
            }

        /**
         * The places are joined with commas before encoding, so ["A", "B"] becomes a single
         * availablePlaces value of "A,B".
         */
        private fun buildBartelloUri(
            baseUrl: String,
            token: String,
            availablePlaces: List<String>
        ) = Uri.parse(baseUrl)
            .buildUpon()
            .appendQueryParameter("token", token)
            .appendQueryParameter(
                "availablePlaces",
                availablePlaces.joinToString(",")
            )
            .build()

        private fun buildBartelloEffect(
            token: String?,
            availablePlaces: List<String>?,
            url: String?,
            canOpen: Boolean
        ): LiveData<out Effect> = MutableLiveData(
            when {
                // Each value is null-checked again even though canOpen already requires them, so
                // the else branch receives non-null values. An empty list also yields NoOp.
                !canOpen || token == null || url == null || availablePlaces == null || availablePlaces.isEmpty() -> Effect.NoOp
                else -> Effect.OpenBartello(buildBartelloUri(url, token, availablePlaces))
            }
        )

        private fun hideLoadingEffect() =
            MutableLiveData(Effect.StartLoading)

        private fun showLoadingEffect() =
            MutableLiveData(Effect.ShowLoading)

        /**
         * Compares the hint against the state's limit. With the default of 4, a hint of 3 or 4
         * gives HideLoading, which sets canFoldDescription to false; a hint of 5 gives NoOp.
         */
        private fun maxLinesEffect(
            effectiveLines: Int,
            maxLines: Int
        ): LiveData<out Effect> =
            MutableLiveData(
                when {
                    effectiveLines <= maxLines -> Effect.HideLoading
                    else -> Effect.NoOp
                }
            )

        /**
         * Toggle only ever sets isDescriptionCollapsed to false; it is set back to true only by
         * Refresh, through StartLoading.
         */
        private fun collapseEffect() =
            MutableLiveData(Effect.StopLoading)

        private fun idleEffect() =
            MutableLiveData(Effect.NoOp)
    }
}
