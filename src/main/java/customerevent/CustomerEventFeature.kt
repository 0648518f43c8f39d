/*
 * Drives an event-details screen in an MVI store. Each Wish from the UI becomes an Action,
 * EventActor turns that Action and the current State into a LiveData of Effects, reduce folds each
 * Effect into State, and mapActionToLabel picks a one-off Label for the UI. The store is seeded
 * with an OpenEventAction for the configured id. That action loads the event and, under an
 * ApplyCodeLink config, a photo-zone link. postProcess asks for a token after either
 * description-fold effect while none is held, so RefreshAction can later build the token-bearing
 * link. liveIdProvider is written at construction and again each time an event loads.
 */
package customerevent

import android.net.Uri
import android.webkit.URLUtil
import analytics.DebugLogger
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.content.CustomerEvent
import app.data.api.CustomerDataRepository
import app.data.api.TokenSource
import app.deeplink.AppLink2
import app.deeplink.ApplyCodeLink
import app.domain.event.GeoPoint
import app.domain.event.PromoKind
import app.model.CustomerEventModel
import kotlin.coroutines.CoroutineContext
import auth.AuthService
import mvi.BaseFeature
import mvi.Reducer

/**
 * feedUrl and ticketsPath are used only to build the copy-address label. The remaining
 * dependencies are forwarded unchanged to EventActor.
 */
class CustomerEventFeature(
    initialState: State,
    private val feedUrl: String,
    private val ticketsPath: String,
    config: AppLink2?,
    authService: AuthService,
    bartelloRepo: TokenSource,
    eventsRepo: CustomerDataRepository,
    analyticsService: DebugLogger,
    liveIdProvider: StringHolder,
    copyTextToClipboard: ClipboardCopier,
    createYandexMapsUrl: MapLinkBuilder,
    showOnMapEnabled: Boolean
) : BaseFeature<CustomerEventFeature.Wish, CustomerEventFeature.Action, CustomerEventFeature.Effect, CustomerEventFeature.State, CustomerEventFeature.Label>(initialState, mapWishToAction = { wish ->
    when (wish) {
        // Reopening always uses the id from initialState, not from the current State.
        Wish.OpenEventWish -> Action.OpenEventAction(initialState.customerEventId)
        Wish.ScreenWish -> Action.ScreenShownAction
        // MapWish reaches copyAddress through ShowOnMapAction, while ShowOnMapWish yields
        // CopyAddressAction. The actor answers CopyAddressAction with NoActionEffect, so that
        // action only produces a label.
        Wish.MapWish -> Action.ShowOnMapAction
        Wish.ShowOnMapWish -> Action.CopyAddressAction
        Wish.RefreshWish -> Action.RefreshAction
        // The actor answers ShowWhereToEatAction with ShowDescriptionEffect, which sets
        // canFoldDescription to true.
        Wish.OpenWishAction -> Action.ShowWhereToEatAction
        // ShowEventAction opens the event's photo-zone URL with the user id appended.
        Wish.ShowPhotoWish -> Action.ShowEventAction
        Wish.OpenYandexMapsWish -> Action.OpenYandexMapsAction
        is Wish.SetMaxLinesWish -> Action.SetMaxDescriptionLinesAction(wish.maxLines)
        // ToggleDescriptionAction yields ShowLoadingEffect, which sets isDescriptionCollapsed to
        // false, so maxLinesOrMax becomes unlimited.
        Wish.ToggleWish -> Action.ToggleDescriptionAction
        Wish.RetryWish -> Action.RetryAction
        // ReloadAction yields ReadyCheckEffect, which collapses the description again.
        Wish.ReloadWish -> Action.ReloadAction
        // DismissAction yields the event's where-to-eat URL as an effect and a label, or
        // NoActionEffect when the URL is null.
        Wish.DismissWish -> Action.DismissAction
    }
}, createInitialState = {
    MutableLiveData(Action.OpenEventAction(initialState.customerEventId))
}, actor = EventActor(
    config,
    authService,
    bartelloRepo,
    eventsRepo,
    analyticsService,
    liveIdProvider,
    copyTextToClipboard,
    createYandexMapsUrl,
    showOnMapEnabled
), reduceState = { s, e -> reduce(s, e) }, mapActionToLabel = { a, e, st ->
    when {
        // Action cases are tested before effect cases, so these three actions never reach the
        // effect-based labels below.
        a == Action.ScreenShownAction -> Label.IgnoreLabel
        // Plain concatenation, with no separator added. For example, feedUrl "f/" plus ticketsPath
        // "t/" plus id "42" gives "f/t/42". The label carries the event's live id, which opens
        // its page; without a loaded event or a live id, the label is null.
        a == Action.CopyAddressAction -> st.customerEvent?.liveId?.let { liveId ->
            Label.CopyAddressLabel(feedUrl + ticketsPath + st.customerEvent.id, liveId)
        }

        // RetryAction gets only NoActionEffect from the actor. The reload request therefore
        // reaches the UI only through this label.
        a == Action.RetryAction -> Label.ReloadLabel
        e is Effect.BartelloUrlEffect -> Label.OpenBartelloLabel(e.bartelloFullUri)
        e is Effect.PhotoZoneUrlEffect -> Label.OpenPhotoZoneLabel(e.photoZoneUrl)
        // ShowAddressEffect follows a successful clipboard copy and gives NoLabel, which differs
        // from the null returned by the else branch.
        e == Effect.ShowAddressEffect -> Label.NoLabel
        e is Effect.YandexMapsEffect -> Label.YandexMapsLabel(e.yandexMapsUrl)
        e is Effect.WhereToEatEffect -> Label.WhereToEatLabel(e.whereToEat)
        else -> null
    }
}, postProcess = { _, e, st ->
    // Without a token yet, request one as soon as the description state is known
    if (st.bartelloToken == null && (e == Effect.ShowDescriptionEffect || e == Effect.HideDescriptionEffect)) {
        // For example, SetMaxLinesWish(3) with the default limit of 4 yields
        // HideDescriptionEffect. With no token held, this issues ShowPhotoZoneAction, which
        // fetches one. If the fetch fails, the token stays null and another fold effect triggers a
        // new request.
        Action.ShowPhotoZoneAction
    } else {
        null
    }
}) {

    init {
        // Stores the preloaded event's id, or null when there is none. loadEvent overwrites it
        // once an event is resolved.
        liveIdProvider.setValue(initialState.customerEvent?.id)
    }

    companion object {
        /** The store's reducer, a function here so that it reaches State's copy. */
        private fun reduce(s: State, e: Effect): State =
    when (e) {
        is Effect.BartelloUrlEffect -> s

        is Effect.CustomerEventEffect -> s.copy(
            customerEvent = e.customerEvent,
            isReadyCheckDescriptionState = true,
            isLoading = false,
            error = null
        )

        is Effect.ErrorEffect -> s.copy(isLoading = false, error = e.error)

        is Effect.PhotoZoneUrlEffect -> s

        // ReadyCheckEffect and ShowLoadingEffect only collapse and expand the description. Neither
        // touches isLoading.
        Effect.ReadyCheckEffect -> s.copy(isDescriptionCollapsed = true)
        Effect.ShowAddressEffect -> s
        Effect.ShowDescriptionEffect -> s.copy(canFoldDescription = true)
        Effect.HideDescriptionEffect -> s.copy(canFoldDescription = false)
        Effect.ShowLoadingEffect -> s.copy(isDescriptionCollapsed = false)
        // Sent after a failed token fetch. Clearing the token makes canShowBartello false, so
        // RefreshAction then yields NoActionEffect.
        Effect.HideLoadingEffect -> s.copy(bartelloToken = null)
        is Effect.WhereToEatEffect -> s
        is Effect.BartelloTokenEffect -> s.copy(bartelloToken = e.token)
        Effect.NoActionEffect -> s
        // Emitted by loadEvent before fetching when no event was preloaded. CustomerEventEffect or
        // ErrorEffect clears isLoading again.
        Effect.ShowMapEffect -> s.copy(isLoading = true, error = null)
        is Effect.YandexMapsEffect -> s
    }
    }

    // bartelloUrl is never changed by reduce, so it keeps the value the State was built with.
    data class State(
        val customerEventId: String,
        val customerEvent: CustomerEvent?,
        val bartelloToken: String? = null,
        val maxDescriptionLines: Int = 4,
        val isDescriptionCollapsed: Boolean = true,
        val canFoldDescription: Boolean = false,
        val isReadyCheckDescriptionState: Boolean = false,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
        val bartelloUrl: String? = null,
    ) {
        /**
         * With the default of 4 and the description collapsed this gives 4. Expanded, it gives
         * Int.MAX_VALUE, meaning no line limit.
         */
        val maxLinesOrMax: Int
            get() = if (isDescriptionCollapsed) {
                maxDescriptionLines
            } else {
                Int.MAX_VALUE
            }

        /**
         * All three must hold: the Bartello promo kind, a non-null bartelloUrl, and at least one
         * place. A null event or null promoKinds gives false.
         */
        fun hasBartelloAvailable(): Boolean {
            return customerEvent?.promoKinds?.run {
                contains(PromoKind.Bartello)
                        && bartelloUrl != null
                        && customerEvent.places.isNotEmpty()
            } ?: false
        }

        /**
         * This is the gate RefreshAction passes to fetchBartelloUrl.
         */
        fun canShowBartello(): Boolean {
            return hasBartelloAvailable() && bartelloToken != null
        }

        /**
         * Requires the PhotoZone promo kind and a photoZoneUrl that URLUtil accepts.
         */
        fun hasPhotoZone(): Boolean {
            return customerEvent?.promoKinds?.run {
                contains(PromoKind.PhotoZone)
                        && URLUtil.isValidUrl(customerEvent.photoZoneUrl)
            } ?: false
        }

        /**
         * Checks only for null; the URL itself is not validated.
         */
        fun hasWhereToEat(): Boolean {
            return customerEvent?.whereToEatUrl != null
        }
    }


    sealed interface Wish {
        object OpenEventWish : Wish
        object ScreenWish : Wish
        object MapWish : Wish
        object ShowOnMapWish : Wish
        object RefreshWish : Wish
        object OpenWishAction : Wish
        object ShowPhotoWish : Wish
        object OpenYandexMapsWish : Wish
        object RetryWish : Wish
        object ToggleWish : Wish
        object ReloadWish : Wish
        object DismissWish : Wish
        /**
         * Carries the count that checkMaxLines compares against State.maxDescriptionLines.
         */
        class SetMaxLinesWish(val maxLines: Int) : Wish


    }

    sealed interface Action {
        object DismissAction : Action
        object ReloadAction : Action
        class OpenEventAction(val customerEventId: String) : Action
        object ScreenShownAction : Action
        object ShowOnMapAction : Action
        object CopyAddressAction : Action
        object ShowEventAction : Action
        object RefreshAction : Action
        object OpenYandexMapsAction : Action
        object ShowPhotoZoneAction : Action
        object RetryAction : Action
        class SetMaxDescriptionLinesAction(val maxLines: Int) : Action
        object ToggleDescriptionAction : Action
        object ShowWhereToEatAction : Action
    }

    sealed interface Effect {
        object NoActionEffect : Effect
        object ShowLoadingEffect : Effect
        object HideLoadingEffect : Effect
        object ShowDescriptionEffect : Effect
        object HideDescriptionEffect : Effect
        object ShowMapEffect : Effect
        object ReadyCheckEffect : Effect
        object ShowAddressEffect : Effect
        class ErrorEffect(val error: Throwable) : Effect
        class BartelloUrlEffect(val bartelloFullUri: Uri) : Effect
        class PhotoZoneUrlEffect(val photoZoneUrl: Uri) : Effect
        class CustomerEventEffect(val customerEvent: CustomerEvent) : Effect
        class YandexMapsEffect(val yandexMapsUrl: String) : Effect
        class BartelloTokenEffect(val token: String) : Effect
        class WhereToEatEffect(val whereToEat: String) : Effect
    }

    sealed interface Label {
        object ReloadLabel : Label
        object IgnoreLabel : Label
        class CopyAddressLabel(val url: String, val liveId: String) : Label
        class OpenBartelloLabel(val bartelloFullUri: Uri) : Label
        class OpenPhotoZoneLabel(val photoZoneUrl: Uri) : Label
        class YandexMapsLabel(val yandexMapsUrl: String) : Label
        object NoLabel : Label
        class WhereToEatLabel(val url: String) : Label
    }

    // Implements the store's actor. Synchronous branches wrap a single effect in MutableLiveData.
    // Branches that suspend or emit several effects use the liveData builder.
    class EventActor(
        private val config: AppLink2?,
        private val authService: AuthService,
        private val bartelloRepo: TokenSource,
        private val eventsRepo: CustomerDataRepository,
        private val analyticsService: DebugLogger,
        private val liveIdProvider: StringHolder,
        private val copyTextToClipboard: ClipboardCopier,
        private val createYandexMapsUrl: MapLinkBuilder,
        private val showOnMapEnabled: Boolean
    ) : Reducer<CoroutineContext, Action, State, LiveData<out Effect>> {
        override fun invoke(
            context: CoroutineContext,
            action: Action,
            model: State
        ): LiveData<out Effect> {
            return when (action) {
                is Action.OpenEventAction -> loadEvent(
                    context,
                    action.customerEventId,
                    model.customerEvent
                )

                Action.ReloadAction -> showLoading()
                Action.ToggleDescriptionAction -> showRetry()
                is Action.SetMaxDescriptionLinesAction -> checkMaxLines(
                    action.maxLines,
                    model.maxDescriptionLines
                )

                Action.ShowWhereToEatAction -> hideDescription()

                // The token request runs on the store's coroutine context.
                Action.ShowPhotoZoneAction -> fetchBartelloToken(context)
                // Every input comes from State, so the link reflects the token and bartelloUrl
                // held when the action arrives.
                Action.RefreshAction -> fetchBartelloUrl(
                    model.bartelloToken,
                    model.customerEvent?.places,
                    model.bartelloUrl,
                    model.canShowBartello()
                )

                // A null photoZoneUrl gives NoActionEffect. Unlike loadPhotoZone, no URL validity
                // check is applied here.
                Action.ShowEventAction -> model.customerEvent
                    ?.photoZoneUrl
                    ?.run { showPhotoZone(context, this) } ?: emptyState()

                Action.ShowOnMapAction -> copyAddress(model)
                Action.OpenYandexMapsAction -> showOnMap(model.customerEvent?.geoPoint)
                Action.DismissAction -> whereToEat(model.customerEvent?.whereToEatUrl)
                // These three actions matter only through their labels, so the actor returns
                // NoActionEffect for them.
                Action.CopyAddressAction -> emptyState()
                Action.RetryAction -> emptyState()
                Action.ScreenShownAction -> emptyState()
            }
        }

        /**
         * Returns a LiveData that already holds NoActionEffect, which reduce maps to the unchanged
         * State.
         */
        private fun emptyState() = MutableLiveData(Effect.NoActionEffect)

        private fun fetchBartelloUrl(
            token: String?,
            places: List<String>?,
            bartelloUrl: String?,
            canShowBartello: Boolean
        ): LiveData<out Effect> {
            // canShowBartello already implies most of these checks. Repeating the null checks lets
            // Kotlin smart-cast the parameters to non-null for buildBartelloUri.
            return (if (canShowBartello
                && token != null
                && bartelloUrl != null
                && places != null
                && places.isNotEmpty()
            ) {
                Effect.BartelloUrlEffect(
                    buildBartelloUri(bartelloUrl, token, places)
                )
            } else {
                Effect.NoActionEffect
            }).run { MutableLiveData(this) }
        }

        /**
         * Uses the builder's default context, not the store's. When geoPoint is null, or the built
         * URL is null, NoActionEffect is emitted instead.
         */
        private fun showOnMap(geoPoint: GeoPoint?) = liveData {
            geoPoint?.run { createYandexMapsUrl.buildMapUrl(this) }
                ?.run { emit(Effect.YandexMapsEffect(this)) }
                ?: emit(Effect.NoActionEffect)
        }

        /**
         * When the user id is null, this LiveData emits no value at all.
         */
        private fun showPhotoZone(context: CoroutineContext, url: String) = liveData(context) {
            emitPhotoZoneUri(this, url)
        }

        private fun whereToEat(whereToEat: String?): LiveData<out Effect> {
            return whereToEat?.let { url ->
                MutableLiveData(Effect.WhereToEatEffect(url))
            } ?: emptyState()
        }

        private fun copyAddress(model: State): LiveData<out Effect> {
            model.customerEvent?.run {
                // Without a venue address nothing is copied and NoActionEffect is returned.
                val address = venueAddress.orEmpty()
                // A blank address such as "  " copies nothing and falls through to NoActionEffect.
                if (address.isNotBlank()
                ) {
                    // The clipboard write happens inside the actor, before the effect is returned.
                    copyTextToClipboard.copy("Адрес площадки", address)
                    return MutableLiveData(Effect.ShowAddressEffect)
                }
            }
            return emptyState()
        }

        /**
         * Returns ShowDescriptionEffect, which reduce turns into canFoldDescription = true.
         */
        private fun hideDescription() = MutableLiveData(Effect.ShowDescriptionEffect)


        /**
         * With default 4, maxLines 3 or 4 gives HideDescriptionEffect, so the text cannot be
         * folded. maxLines 6 gives NoActionEffect, leaving canFoldDescription as it was.
         */
        private fun checkMaxLines(maxLines: Int, defaultMaxLines: Int): LiveData<out Effect> {
            return MutableLiveData(
                if (maxLines <= defaultMaxLines) {
                    Effect.HideDescriptionEffect
                } else {
                    Effect.NoActionEffect
                }
            )
        }

        private fun showRetry(): LiveData<out Effect> {
            return MutableLiveData(Effect.ShowLoadingEffect)
        }

        private fun showLoading(): LiveData<out Effect> {
            return MutableLiveData(Effect.ReadyCheckEffect)
        }

        private fun buildBartelloUri(
            bartelloUrl: String,
            token: String,
            places: List<String>
        ): Uri {
            // For places ["a", "b"] the link gets token=<token> and availablePlaces set to the
            // comma-joined "a,b", which Uri.Builder encodes.
            return Uri.parse(bartelloUrl).buildUpon()
                .appendQueryParameter("token", token)
                .appendQueryParameter(
                    "availablePlaces",
                    places.joinToString(",")
                )
                .build()
        }

        private fun fetchBartelloToken(context: CoroutineContext): LiveData<out Effect> {
            return liveData(context) {
                // fetchToken runs inside runCatching, so a failure is logged and mapped to
                // HideLoadingEffect instead of propagating.
                val holder = runCatching {
                    bartelloRepo.fetchToken()
                }.fold(
                    onSuccess = { Effect.BartelloTokenEffect(it) },
                    onFailure = {
                        analyticsService.logError(it)
                        Effect.HideLoadingEffect
                    }
                )
                emit(holder)
            }
        }

        private fun loadEvent(
            context: CoroutineContext,
            customerEventId: String,
            customerEvent: CustomerEvent?
        ): LiveData<out Effect> {

            return liveData(context) {
                runCatching {
                    // The loading state is shown only when no event was preloaded.
                    if (customerEvent == null) {
                        emit(Effect.ShowMapEffect)
                    }
                    // Reuses the passed event when allowed, otherwise loads it by id
                    (if (customerEvent != null && showOnMapEnabled) {
                        customerEvent
                    } else {
                        // A preloaded event is still refetched by id when showOnMapEnabled is
                        // false. In that case no ShowMapEffect was emitted first.
                        CustomerEventModel(eventsRepo.loadVenue(customerEventId))
                    }).run {
                        // The id is published before CustomerEventEffect is emitted.
                        liveIdProvider.setValue(id)
                        emit(Effect.CustomerEventEffect(this))
                        // The photo-zone link is looked up only when config is an ApplyCodeLink.
                        if (config is ApplyCodeLink) {
                            loadPhotoZone(this@liveData, this)
                        }
                    }
                }.getOrElse {
                    // Any failure while loading, wrapping or emitting is logged and emitted as
                    // ErrorEffect. reduce stores that error and clears isLoading.
                    analyticsService.logError(it)
                    emit(Effect.ErrorEffect(it))
                }
            }
        }

        /**
         * A null photoZoneUrl, or one that URLUtil rejects, emits nothing.
         */
        private suspend fun loadPhotoZone(emitter: LiveDataScope<Effect>, event: CustomerEvent) {
            event.photoZoneUrl?.takeIf { URLUtil.isValidUrl(it) }?.run {
                emitPhotoZoneUri(emitter, this)
            }
        }

        /**
         * Appends the signed-in user id as the "id" query parameter. With no user id, nothing is
         * emitted.
         */
        private suspend fun emitPhotoZoneUri(emitter: LiveDataScope<Effect>, url: String) {
            authService.userId?.run {
                emitter.emit(
                    Effect.PhotoZoneUrlEffect(
                        Uri.parse(url)
                            .buildUpon().appendQueryParameter("id", this)
                            .build()
                    )
                )
            }
        }

    }


}
