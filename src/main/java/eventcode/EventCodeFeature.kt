/*
 * Drives a four-character code entry screen as a state machine: each UI wish becomes an action,
 * EventCodeActor turns each action into a LiveData stream of effects, and a reducer folds those
 * effects into EventCodeState. Two further lambdas take the action, effect and state together. One
 * yields a navigation command and the other yields a follow-up action. Typing rebuilds all four
 * slots from the raw text, while a self-repeating ShowCursor action blinks a '|' in the first
 * empty slot every 600 ms. Once the fourth slot holds a real character, Submit looks the code up
 * and ends in an Event, Venue or Dlc command, or an error in state.
 */
package eventcode

import analytics.DebugLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.content.ContentRef
import app.content.Venue
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi
import app.deeplink.AppLink
import app.deeplink.ApplyDlcLink
import eventcode.EventCodeFeature.EventCodeAction
import eventcode.EventCodeFeature.EventCodeAction.Clear
import eventcode.EventCodeFeature.EventCodeAction.Hide
import eventcode.EventCodeFeature.EventCodeAction.Load
import eventcode.EventCodeFeature.EventCodeAction.ShowCursor
import eventcode.EventCodeFeature.EventCodeAction.Submit
import eventcode.EventCodeFeature.EventCodeAction.UpdateCode
import eventcode.EventCodeFeature.EventCodeCommand
import eventcode.EventCodeFeature.EventCodeEffect
import eventcode.EventCodeFeature.EventCodeEffect.DigitsChanged
import eventcode.EventCodeFeature.EventCodeEffect.DigitsUpdated
import eventcode.EventCodeFeature.EventCodeEffect.DlcFound
import eventcode.EventCodeFeature.EventCodeEffect.ErrorMessageShown
import eventcode.EventCodeFeature.EventCodeEffect.ErrorOccurred
import eventcode.EventCodeFeature.EventCodeEffect.EventFound
import eventcode.EventCodeFeature.EventCodeEffect.HideCursorEffect
import eventcode.EventCodeFeature.EventCodeEffect.Idle
import eventcode.EventCodeFeature.EventCodeEffect.Noop
import eventcode.EventCodeFeature.EventCodeEffect.Reset
import eventcode.EventCodeFeature.EventCodeEffect.ShowCursorEffect
import eventcode.EventCodeFeature.EventCodeEffect.VenueFound
import eventcode.EventCodeFeature.EventCodeState
import eventcode.EventCodeFeature.EventCodeWish
import eventcode.EventCodeFeature.EventCodeWish.Open
import eventcode.EventCodeFeature.EventCodeWish.Type
import eventcode.EventCodeFeature.EventCodeWish.WishClear
import eventcode.EventCodeFeature.EventCodeWish.WishDismiss
import eventcode.EventCodeFeature.EventCodeWish.WishSubmit
import feature.Reducer
import kotlinx.coroutines.delay
import mvi.BaseFeature
import errors.ApiErrorException
import kotlin.coroutines.CoroutineContext

/**
 * appLink is passed through unchanged to the actor and ends up in the Event and Venue results; for
 * Dlc, only its part is kept, and only when it is an ApplyDlcLink.
 */
class EventCodeFeature(
    initialState: EventCodeState,
    appLink: AppLink?,
    eventsRepo: CustomerDataRepository,
    venueRepo: LibraryApi,
    analyticsService: DebugLogger
) : BaseFeature<EventCodeWish, EventCodeAction, EventCodeEffect, EventCodeState, EventCodeCommand>(
    initialState,
    {
        /**
         * Each wish maps one-to-one to an action; Type carries the whole current text, not a
         * single keystroke, because updateEventCode rebuilds every slot from it.
         */
        when (it) {
            Open -> Load
            WishSubmit -> Submit
            is Type -> UpdateCode(it.eventCode)
            WishDismiss -> Hide
            WishClear -> Clear
        }
    },
    {
        // Supplies a LiveData already holding ShowCursor, so the blink loop below starts without
        // any wish from the UI.
        emptyLiveData()
    },
    EventCodeActor(
        appLink, eventsRepo, venueRepo, analyticsService
    ),
    { state, effect ->
        when (effect) {
            // Emitted first by sendEventCode, so every lookup sets isLoading and drops an older
            // customError; the found and error effects then reset isLoading.
            ShowCursorEffect ->
                state.copy(
                    isLoading = true,
                    customError = null
                )
            HideCursorEffect ->
                state.copy(isLoading = false)
            is EventFound -> state.copy(isLoading = false)
            is VenueFound -> state.copy(isLoading = false)
            is DlcFound -> state.copy(isLoading = false)
            is DigitsUpdated ->
                state.copy(
                    firstDigit = effect.firstDigit,
                    secondDigit = effect.secondDigit,
                    thirdDigit = effect.thirdDigit,
                    forthDigit = effect.fourthDigit,
                    isCursorVisible = true,
                    eventCodeErrorMessage = null,
                    customError = null
                )
            is DigitsChanged ->
                state.copy(
                    firstDigit = effect.firstDigit,
                    secondDigit = effect.secondDigit,
                    thirdDigit = effect.thirdDigit,
                    forthDigit = effect.fourthDigit,
                    isCursorVisible = effect.cursorVisible
                )
            // The literal '|' is the same character as Cursor, so clearing leaves the cursor in
            // the first slot, and both error fields are wiped.
            Reset ->
                state.copy(
                    firstDigit = '|',
                    secondDigit = null,
                    thirdDigit = null,
                    forthDigit = null,
                    isCursorVisible = true,
                    eventCodeErrorMessage = null,
                    customError = null
                )
            // Hide maps to Noop, so its only outcome is the Back command.
            Noop -> state
            // Clears customError but keeps eventCodeErrorMessage; only typing or clearing removes
            // that one.
            Idle -> state.copy(customError = null)
            is ErrorMessageShown -> state.copy(
                isLoading = false,
                eventCodeErrorMessage = effect.message
            )
            is ErrorOccurred -> state.copy(
                isLoading = false,
                customError = effect.error
            )
        }
    },
    { action, effect, state ->
        when (action) {
            // The action is checked before the effect, so Hide yields Back whatever effect
            // accompanies it.
            Hide -> EventCodeCommand.Back
            else -> when (effect) {
                is EventFound ->
                    EventCodeCommand.Event(state.code, effect.customerEventId, effect.event)
                is DlcFound ->
                    EventCodeCommand.Dlc(state.code, effect.dlcId, effect.dlcNumber)
                is VenueFound ->
                    EventCodeCommand.Venue(state.code, effect.venue, effect.event)
                // ShowCursorEffect is emitted only at the start of sendEventCode, so each submit
                // issues Continue before the lookup result produces a second command.
                ShowCursorEffect -> EventCodeCommand.Continue(state.code)
                else -> null
            }
        }
    },
    // Submits once the fourth slot holds a real character, otherwise keeps the cursor blinking
    { _, effect, state ->
        when (effect) {
            is DigitsUpdated -> if (state.forthDigit == null || state.forthDigit == Cursor)
                    // For example, typing "AB1" leaves Cursor in the fourth slot and gives
                    // ShowCursor, while "AB12" gives Submit.
                    ShowCursor else Submit
            is DigitsChanged -> if (state.forthDigit == null || state.forthDigit == Cursor)
                // Each blink feeds another ShowCursor, which forms the 600 ms loop; the loop ends
                // only when the fourth slot holds a real character.
                ShowCursor else Submit
            // Clearing restarts the blink loop from the first slot.
            Reset -> ShowCursor
            else -> null
        }
    }
) {

    sealed class EventCodeAction {
        object Load : EventCodeAction()
        object Clear : EventCodeAction()
        object Hide : EventCodeAction()
        object Submit : EventCodeAction()
        object ShowCursor : EventCodeAction()
        /**
         * eventCode is the full typed text; updateEventCode uses at most its first four
         * characters.
         */
        class UpdateCode(val eventCode: String) : EventCodeAction()
    }


    sealed class EventCodeEffect {
        object Noop : EventCodeEffect()

        object Idle : EventCodeEffect()
        object ShowCursorEffect : EventCodeEffect()
        object HideCursorEffect : EventCodeEffect()

        object Reset : EventCodeEffect()

        /**
         * Stored in customError, which ShowCursorEffect, Idle, DigitsUpdated and Reset all clear.
         */
        class ErrorOccurred(val error: Throwable) : EventCodeEffect()
        /**
         * Stored in eventCodeErrorMessage, which only DigitsUpdated and Reset clear.
         */
        class ErrorMessageShown(val message: String) : EventCodeEffect()

        class EventFound(val customerEventId: String, val event: AppLink?) : EventCodeEffect()
        /**
         * Comes from typing, so the reducer also forces the cursor visible and clears both errors.
         */
        class DigitsUpdated(
            val firstDigit: Char?,
            val secondDigit: Char?,
            val thirdDigit: Char?,
            val fourthDigit: Char?
        ) : EventCodeEffect()
        /**
         * Comes from a blink tick, which sets visibility explicitly and leaves the errors alone.
         */
        class DigitsChanged(
            val cursorVisible: Boolean,
            val firstDigit: Char?,
            val secondDigit: Char?,
            val thirdDigit: Char?,
            val fourthDigit: Char?
        ) : EventCodeEffect()
        class VenueFound(val venue: Venue, val event: AppLink?) : EventCodeEffect()
        /**
         * dlcNumber is null unless the feature was given an ApplyDlcLink.
         */
        class DlcFound(val dlcId: String, val dlcNumber: Int?) : EventCodeEffect()
    }

    // Each slot is null when empty, Cursor when it shows the cursor, or a typed character already
    // uppercased by updateEventCode.
    data class EventCodeState(
        val firstDigit: Char?,
        val secondDigit: Char?,
        val thirdDigit: Char?,
        val forthDigit: Char?,
        val isCursorVisible: Boolean = true,
        val isLoading: Boolean = false,
        val eventCodeErrorMessage: String? = null,
        val customError: Throwable? = null,
    ) {
        /**
         * Read-only alias for forthDigit; copy() calls must still use forthDigit.
         */
        val fourthDigit get() = forthDigit

        /**
         * Only letters and digits survive, so 'A','B','|',null gives "AB"; this is the value
         * submitted and carried by every command.
         */
        val code
            get() =
                "${firstDigit.validate()}${secondDigit.validate()}${thirdDigit.validate()}${forthDigit.validate()}"

        private fun Char?.validate() = when {
            this == null -> ""
            isLetterOrDigit() -> this.toString()
            else -> ""
        }
    }

    sealed class EventCodeWish {
        object Open : EventCodeWish()
        object WishSubmit : EventCodeWish()
        object WishClear : EventCodeWish()
        object WishDismiss : EventCodeWish()
        class Type(val eventCode: String) : EventCodeWish()
    }

    sealed class EventCodeCommand {
        object Back : EventCodeCommand()
        class Continue(val code: String) : EventCodeCommand()
        class Event(
            val code: String,
            val customerEventId: String,
            val event: AppLink?
        ) : EventCodeCommand()
        class Venue(
            val code: String,
            val venue: app.content.Venue,
            val event: AppLink?
        ) : EventCodeCommand()
        class Dlc(
            val code: String,
            val dlcId: String,
            val dlcNumber: Int?
        ) : EventCodeCommand()
    }

    // Turns each action into a LiveData that emits the effects for that action; the
    // coroutine-backed ones run in the context passed to handle.
    class EventCodeActor(
        private val appLink: AppLink?,
        private val eventsRepo: CustomerDataRepository,
        private val venueRepo: LibraryApi,
        private val analyticsService: DebugLogger,
    ) :
        Reducer<CoroutineContext, EventCodeAction, EventCodeState, LiveData<out EventCodeEffect>> {
        /**
         * These three helpers return a LiveData already holding one effect, with no asynchronous
         * work.
         */
        private fun idle() = MutableLiveData<EventCodeEffect>(Idle)

        private fun reset() = MutableLiveData<EventCodeEffect>(Reset)

        private fun noop() = MutableLiveData<EventCodeEffect>(Noop)


        /**
         * This coroutine emits exactly two effects: ShowCursorEffect first, then one result or one
         * error effect.
         */
        private fun sendEventCode(context: CoroutineContext, code: String) =
            liveData<EventCodeEffect>(context) {
                emit(ShowCursorEffect)
                try {
                    val contentRef = eventsRepo.loadCustomer(code)
                    emit(
                        when (contentRef) {
                            is ContentRef.CustomerEvent -> {
                                EventFound(contentRef.customerEventId, appLink)
                            }
                            is ContentRef.Venue -> {
                                // A venue needs a second call for its profile; a failure there is
                                // handled by the same catch as the lookup.
                                val venue = venueRepo.getProfile(contentRef.venueId)
                                VenueFound(venue, appLink)
                            }
                            is ContentRef.Dlc -> {
                                // part is read only when appLink is an ApplyDlcLink, otherwise
                                // dlcNumber is null.
                                DlcFound(contentRef.dlcId, (appLink as? ApplyDlcLink)?.part)
                            }
                            else ->
                                ErrorOccurred(AppException())
                        }
                    )
                } catch (e: Throwable) {
                    // Every failure is logged before it is classified.
                    analyticsService.logError(e)
                    val apiError =
                        (e as? ApiErrorException)?.errors?.firstOrNull()
                    // Only the first API error is inspected; a missing or non-string "code"
                    // extension becomes "", which fails the prefix test below.
                    val code = (apiError?.extensions?.get("code") as? String) ?: ""
                    when {
                        // A code such as "UE42" shows the server's message in
                        // eventCodeErrorMessage, while any other failure goes to customError.
                        apiError != null && code.startsWith("UE") ->
                            emit(ErrorMessageShown(apiError.message))
                        else ->
                            emit(ErrorOccurred(e))
                    }
                }
            }

        // Toggles the cursor in the first empty slot after a short delay
        private fun showCursor(
            context: CoroutineContext,
            state: EventCodeState
        ) = liveData<EventCodeEffect>(context) {
            // The state was captured when the action was handled, so the tick works on the slots
            // as they stood 600 ms earlier.
            delay(600L)
            val f = state.firstDigit
            val s = state.secondDigit
            val t = state.thirdDigit
            val fth = state.forthDigit
            val cur = state.isCursorVisible
            emit(
                DigitsChanged(
                    cursorVisible = !cur,
                    firstDigit = when {
                        // An empty or cursor slot is rewritten, and it gets Cursor only when the
                        // cursor is currently hidden; real characters are kept.
                        f == null || f == Cursor ->
                            if (!cur) Cursor else null
                        else ->
                            f
                    },
                    secondDigit = when {
                        // With first='A', second='|' and cursor visible, this yields null; on the
                        // next tick, with the cursor hidden, it yields Cursor again, so only the
                        // first empty slot blinks.
                        s == null || s == Cursor ->
                            if (f != null && f != Cursor && !cur) Cursor else null
                        else ->
                            s
                    },
                    thirdDigit = when {
                        // A slot can show the cursor only when every earlier slot holds a real
                        // character.
                        t == null || t == Cursor ->
                            if (f != null && f != Cursor
                                && s != null && s != Cursor
                                && !cur
                            )
                                Cursor else null
                        else ->
                            t
                    },
                    fourthDigit = when {
                        fth == null || fth == Cursor ->
                            if (f != null && f != Cursor
                                && s != null && s != Cursor
                                && t != null && t != Cursor
                                && !cur
                            )
                                Cursor else null
                        else ->
                            fth
                    },
                )
            )
        }

        private fun updateEventCode(context: CoroutineContext, code: String) =
            liveData<EventCodeEffect>(context) {
                // An empty code gives '|', null, null, null; "a" gives 'A','|',null,null; "ab1"
                // gives 'A','B','1','|'.
                val firstDigit = code.getOrNull(0)?.uppercaseChar() ?: Cursor
                val secondDigit = code.getOrNull(1)?.uppercaseChar()
                    ?: if (firstDigit != Cursor) Cursor else null
                val thirdDigit = code.getOrNull(2)?.uppercaseChar()
                    ?: if (secondDigit != null && secondDigit != Cursor) Cursor else null
                val fourthDigit = code.getOrNull(3)?.uppercaseChar()
                    ?: if (thirdDigit != null && thirdDigit != Cursor) Cursor else null
                emit(
                    DigitsUpdated(
                        firstDigit = firstDigit,
                        secondDigit = secondDigit,
                        thirdDigit = thirdDigit,
                        fourthDigit = fourthDigit,
                    )
                )
            }

        /**
         * Each action maps to exactly one effect stream; Submit and ShowCursor read the state as
         * it was when the action arrived.
         */
        override fun handle(
            coroutineContext: CoroutineContext,
            action: EventCodeAction,
            state: EventCodeState
        ): LiveData<out EventCodeEffect> =
            when (action) {
                ShowCursor -> showCursor(coroutineContext, state)
                Hide -> noop()
                Clear -> reset()
                is UpdateCode -> updateEventCode(coroutineContext, action.eventCode)
                // Submits the filtered code, so cursor or null slots never reach the repository.
                Submit -> sendEventCode(coroutineContext, state.code)
                Load -> idle()
            }
    }
}

/**
 * Bootstrap stream for the feature; it holds a single ShowCursor.
 */
private fun emptyLiveData() = MutableLiveData<EventCodeAction>(ShowCursor)
/**
 * Marks the blinking slot; the state's code getter drops it because it is neither a letter nor a
 * digit.
 */
private const val Cursor = '|'
