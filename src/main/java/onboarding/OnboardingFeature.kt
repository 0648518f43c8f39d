/*
 * Runs a four-page onboarding carousel with a timed progress bar on top of BaseFeature's wish,
 * action, effect and state pipeline. mapWishToAction turns UI wishes into actions. OnboardingActor
 * turns each action into a LiveData stream of effects, and reduce folds each effect into an
 * immutable State. produceNews turns an action, effect and state into an optional Notice, and
 * postProcessAction returns ShowPage for the next page, or Complete on the last page, once
 * progress reaches 100. The actor's paused flag is shared between pauseFlow and whichever progress
 * loop runs next.
 */
package onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.delay
import mvi.BaseFeature
import feature.Reducer
import onboarding.OnboardingFeature.Action
import onboarding.OnboardingFeature.Effect
import onboarding.OnboardingFeature.Notice
import onboarding.OnboardingFeature.State
import onboarding.OnboardingFeature.Wish

/**
 * The bootstrapper ignores its coroutine context and hands over a single Load action, which starts
 * the first progress run.
 */
class OnboardingFeature(initialState: State) :
    BaseFeature<
            Wish,
            Action,
            Effect,
            State,
            Notice>(
        wishToAction = { wish: Wish -> mapWishToAction(wish) },
        bootstrapper = { context: CoroutineContext ->
            MutableLiveData(Action.Load as Action)
        },
        actor = OnboardingActor(),
        reducer = { state: State, effect: Effect -> mapEffectToState(state, effect) },
        newsPublisher = { action: Action, effect: Effect, state: State ->
            produceNews(
                action,
                effect,
                state
            )
        },
        postProcessor = { action: Action, effect: Effect, state: State ->
            postProcessAction(
                action,
                effect,
                state
            )
        },
        initialState = initialState
    ) {

    /** The state and the news, as the presenter reads them. */
    fun state(): LiveData<State> = states()

    fun news(): LiveData<Notice> = labels()

    sealed class Wish {
        // page is lateinit, so it must be assigned before mapWishToAction reads it, or an
        // UninitializedPropertyAccessException is thrown.
        class ShowPageWish : Wish() {
            lateinit var page: OnboardingStep
        }
        object PauseWish : Wish()
        object StartWish : Wish()
        object NextWish : Wish()
        object PreviousWish : Wish()
        object CompleteWish : Wish()
    }

    sealed class Effect {
        object Idle : Effect()
        object Ignored : Effect()
        class Progress(val value: Int) : Effect()
        class PageChanged(val page: OnboardingStep) : Effect()
        object ProgressPaused : Effect()
    }

    sealed class Action {
        object Load : Action()
        object StartProgress : Action()
        object PauseProgress : Action()
        object NextPage : Action()
        object PreviousPage : Action()
        object Complete : Action()
        class ShowPage(val page: OnboardingStep) : Action()
    }

    class OnboardingActor : Reducer<
            CoroutineContext,
            Action,
            State,
            LiveData<out Effect>
            > {
        /**
         * Set by pauseFlow and cleared by the first progress loop that checks it. A pause
         * requested while no loop is running stays set, so the next progress run stops before
         * emitting any tick.
         */
        private var paused: Boolean = false

        /**
         * Previous and Next step from state.page. StartProgress resumes from state.progress, while
         * Load and page changes restart at 1.
         */
        override fun handle(
            context: CoroutineContext, action: Action, state: State
        ): LiveData<out Effect> =
            when (action) {
                is Action.Load -> progressFlow(context)
                is Action.ShowPage -> pageFlow( context, action.page)
                is Action.Complete -> idleFlow()
                is Action.PreviousPage -> previousFlow(context, state.page)
                is Action.NextPage -> nextFlow(context, state.page)
                is Action.PauseProgress -> pauseFlow()
                is Action.StartProgress -> progressFlow(context, state.progress)
            }

        /**
         * The PageChanged value is already set when its source is added, and the progress run
         * waits 150 ms before its first tick. So the page switch resets progress to 0 before ticks
         * from 1 arrive.
         */
        private fun pageFlow(
            context: CoroutineContext, page: OnboardingStep
        ): LiveData<out Effect> {
            val result = MediatorLiveData<Effect>()

            val pageChanged = MutableLiveData(Effect.PageChanged(page))
            val pageChangedSource = emitPage(result)

            result.addSource(pageChanged, pageChangedSource)

            val liveData = progressFlow(context)
            val liveDataSource = emitForward(result)
            result.addSource(liveData, liveDataSource)

            return result
        }

        private fun emitPage(result: MediatorLiveData<Effect>): (Effect.PageChanged) -> Unit = { pageChanged ->
            result.value = pageChanged
        }

        private fun idleFlow(): LiveData<out Effect> =
            MutableLiveData(Effect.Idle as Effect)

        /**
         * The loop checks the flag only at the top of an iteration. If it is inside delay(150), it
         * still emits one more Progress after ProgressPaused, and that Progress sets
         * isProgressPaused back to false.
         */
        private fun pauseFlow(): LiveData<out Effect> {
            paused = true
            return MutableLiveData(Effect.ProgressPaused as Effect)
        }

        private fun previousFlow(
            context: CoroutineContext,
            page: OnboardingStep
        ): LiveData<out Effect> = when (page) {
            // On the first page there is no earlier page, so only the progress restarts from 1. No
            // PageChanged is sent, and state.progress keeps its old value until the first tick.
            OnboardingStep.First -> progressFlow(context)
            else -> {
                val result = MediatorLiveData<Effect>()

                // First is handled above, so the else branch here only ever maps Forth to Third.
                val previous = when (page) {
                    OnboardingStep.Second -> Effect.PageChanged(OnboardingStep.First)
                    OnboardingStep.Third -> Effect.PageChanged(OnboardingStep.Second)
                    else -> Effect.PageChanged(OnboardingStep.Third)
                }
                val pageChanged = MutableLiveData(previous)
                val pageChangedSource = emitPage(result)

                result.addSource(pageChanged, pageChangedSource)

                val liveData = progressFlow(context)
                val liveDataSource = emitForward(result)
                result.addSource(liveData, liveDataSource)

                result
            }
        }

        private fun nextFlow(
            context: CoroutineContext,
            page: OnboardingStep
        ): LiveData<out Effect> = when (page) {
            // Next on the last page changes nothing. produceNews turns Ignored into a ShowNotice.
            OnboardingStep.Forth -> MutableLiveData<Effect>(Effect.Ignored)
            else -> {
                val result = MediatorLiveData<Effect>()

                // First is excluded above, so the else branch maps only Third to Forth.
                val next = when (page) {
                    OnboardingStep.First -> Effect.PageChanged(OnboardingStep.Second)
                    OnboardingStep.Second -> Effect.PageChanged(OnboardingStep.Third)
                    else -> Effect.PageChanged(OnboardingStep.Forth)
                }
                val pageChanged = MutableLiveData(next)
                val pageChangedSource = emitPage(result)

                result.addSource(pageChanged, pageChangedSource)

                val liveData = progressFlow(context)
                val liveDataSource = emitForward(result)
                result.addSource(liveData, liveDataSource)

                result
            }
        }

        // Emits a progress tick every 150 ms up to 100, stopping early once a pause was requested.
        private fun progressFlow(
            context: CoroutineContext, position: Int = 1
        ): LiveData<out Effect> = liveData(context) {
            // The range is inclusive, so a run from 1 emits 100 ticks, about 15 seconds per page.
            // Resuming with state.progress 40 emits 40 again before 41, and resuming from the
            // initial progress of 0 emits 0 first.
            for(progress in position .. 100) {
                // The flag is checked before the delay, so a pause already pending stops the loop
                // with no emission.
                if (paused) {
                    paused = false
                    break
                }
                delay(150)
                emit(Effect.Progress(progress))
            }
        }

        private fun emitForward(result: MediatorLiveData<Effect>): (Effect) -> Unit = { effect ->
            result.value = effect
        }
    }

    // isInitial is never changed by reduce. It is passed through as the isVisible flag of every
    // Notice.
    data class State(
        val isInitial: Boolean,
        val page: OnboardingStep = OnboardingStep.First,
        val isProgressPaused: Boolean = false,
        val progress: Int = 0
    ) {

        /**
         * Each page getter reports 100 for pages before the current one, the live progress for the
         * current one, and 0 for later ones. For example, on Third with progress 30, the four
         * getters give 100, 100, 30 and 0.
         */
        fun getFirstPageProgress(): Int = when(page) {
            OnboardingStep.First -> progress
            else -> 100
        }

        fun getSecondPageProgress(): Int = when(page) {
            OnboardingStep.First -> 0
            OnboardingStep.Second -> progress
            else -> 100
        }

        fun getThirdPageProgress(): Int = when(page) {
            OnboardingStep.First -> 0
            OnboardingStep.Second -> 0
            OnboardingStep.Third -> progress
            else -> 100
        }

        /**
         * Only the last page reports live progress, and it never reports 100 from an earlier page.
         */
        fun getForthPageProgress(): Int = when(page) {
            OnboardingStep.Forth -> progress
            else -> 0
        }
    }

    sealed class Notice {
        class ShowNotice(val page: OnboardingStep, val isVisible: Boolean) : Notice()
        class HideNotice(val page: OnboardingStep, val isVisible: Boolean) : Notice()
    }

    companion object {

        /**
         * A page change zeroes progress, and any Progress tick clears the paused flag. Idle and
         * Ignored leave the state untouched.
         */
        private fun reduce(state: State, effect: Effect): State =
            when (effect) {
                is Effect.Progress -> state.copy(progress = effect.value, isProgressPaused = false)
                is Effect.PageChanged -> state.copy(page = effect.page, progress = 0)
                is Effect.Idle -> state
                is Effect.ProgressPaused -> state.copy(isProgressPaused = true)
                is Effect.Ignored -> state
            }

        /**
         * Complete always yields ShowNotice, whatever its effect. Otherwise, Ignored yields
         * ShowNotice, a page change yields HideNotice for the new page, and every other effect
         * yields no notice.
         */
        private fun produceNews(
            action: Action,
            effect: Effect,
            state: State
        ): Notice? = when (action) {
            is Action.Complete -> Notice.ShowNotice(state.page, state.isInitial)
            else -> when (effect) {
                Effect.Ignored -> Notice.ShowNotice(state.page, state.isInitial)
                is Effect.PageChanged -> Notice.HideNotice(effect.page, state.isInitial)
                else -> null
            }
        }

        // When a page's progress reaches 100, moves on to the next page or completes on the last one.
        private fun postProcessAction(
            action: Action,
            effect: Effect,
            state: State
        ): Action? = (effect as? Effect.Progress)?.let {
            // Only the tick with value exactly 100 triggers follow-up; paused or partial runs
            // produce nothing.
            if (it.value != 100) {
                null
            } else {
                when (state.page) {
                    // The inner check always holds here, since value 100 was already established
                    // above.
                    OnboardingStep.Forth -> if (it.value == 100) Action.Complete else null
                    else -> {
                        // First and Forth are covered, so the else branch maps only Third to
                        // Forth.
                        val page: OnboardingStep = when (state.page) {
                            OnboardingStep.First -> OnboardingStep.Second
                            OnboardingStep.Second -> OnboardingStep.Third
                            else -> OnboardingStep.Forth
                        }
                        Action.ShowPage(page)
                    }
                }
            }
        }

        private fun mapEffectToState(
            state: State,
            effect: Effect
        ): State = reduce(state, effect)

        /**
         * Each wish maps to exactly one action. ShowPageWish copies its page into a new ShowPage.
         */
        private fun mapWishToAction(wish: Wish): Action = when (wish) {
            is Wish.ShowPageWish -> Action.ShowPage(wish.page)
            is Wish.PauseWish -> Action.PauseProgress
            is Wish.StartWish -> Action.StartProgress
            is Wish.NextWish -> Action.NextPage
            is Wish.PreviousWish -> Action.PreviousPage
            is Wish.CompleteWish -> Action.Complete
        }
    }
}
