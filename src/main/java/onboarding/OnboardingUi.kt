/*
 * Turns an untyped Flow<Any> of page states into typed flows and applies the results to two
 * progress bars. Each Flow class wraps a source flow and, in collect, hands it a matching
 * collector that filters or maps each value before passing it to the downstream collector. The
 * State and Event collectors skip values that are not State.PageState. The Invisible and Progress
 * collectors cast every value, so their source must emit only page states. The animator classes
 * fade and shift a bar, and the setter writes its progress.
 */
package onboarding

import android.widget.ProgressBar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnboardingUi {

    // <editor-fold desc="First Progressbar">

    private class FirstProgressbarStateCollector(val onEvent: suspend (State.PageState) -> Unit) : FlowCollector<Any> {
        /**
         * Values of other types are dropped without error, and order is kept because each emit
         * suspends until onEvent returns.
         */
        override suspend fun emit(value: Any) {
            if (value is State.PageState) onEvent(value)
        }
    }

    private class FirstProgressbarStateFlow(val stateFlow: Flow<Any>): Flow<State.PageState> {
        override suspend fun collect(collector: FlowCollector<State.PageState>) {
            // Every collect call starts a fresh collection of stateFlow, so two collectors of this
            // flow each subscribe separately and share no buffered values.
            stateFlow.collect(FirstProgressbarStateCollector {
                collector.emit(it)
            })
        }
    }

    private class FirstProgressbarEventCollector(val onEvent: suspend (Any) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // This has the same filter as the state collector, but it forwards the page state as
            // Any to match the untyped event flow.
            if (value is State.PageState) onEvent(value)
        }
    }

    private class FirstProgressbarEventFlow(val stateFlow: Flow<Any>): Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            stateFlow.collect(FirstProgressbarEventCollector {
                collector.emit(it)
            })
        }
    }

    private class FirstProgressbarInvisibleCollector(val onEvent: suspend (Boolean) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // The flag is true when the page is not the last one, so isLast = false emits true;
            // there is no type check before the cast, unlike the State and Event collectors.
            onEvent((value as State.PageState).let {
                !it.isLast
            })
        }
    }

    private class FirstProgressbarInvisibleFlow(val stateFlow: Flow<Any>): Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            stateFlow.collect(FirstProgressbarInvisibleCollector {
                collector.emit(it)
            })
        }
    }

    private class FirstProgressbarProgressCollector(val onEvent: suspend (Int) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // A page state with startIndex 2 emits 2, the value this flow offers as progress.
            onEvent((value as State.PageState).let {
                it.startIndex
            })
        }
    }

    private class FirstProgressbarProgressFlow(val stateFlow: Flow<Any>): Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            stateFlow.collect(FirstProgressbarProgressCollector {
                collector.emit(it)
            })
        }
    }


    private inner class FirstProgressbarAnimator(val progressbar: ProgressBar) {

        suspend fun applyVisibility(isVisible: Boolean) {
            // A hidden bar fades to alpha 0 and moves on Y by getDragOffset(), and both properties
            // are set on the same ViewPropertyAnimator chain.
            if (!isVisible) {
                progressbar.animate()
                    .alpha(0f)
                    .translationY(getDragOffset())
            } else {
                // Showing the bar reverses the hide, back to full opacity and no Y offset.
                progressbar.animate()
                    .alpha(1f)
                    .translationY(0f)
            }
        }

    }
    // </editor-fold>

    // <editor-fold desc="Forth Progressbar">

    private class ForthProgressbarStateCollector(val onEvent: suspend (State.PageState) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            if (value is State.PageState) onEvent(value)
        }
    }

    private class ForthProgressbarStateFlow(val stateFlow: Flow<Any>): Flow<State.PageState> {
        override suspend fun collect(collector: FlowCollector<State.PageState>) {
            stateFlow.collect(ForthProgressbarStateCollector {
                collector.emit(it)
            })
        }
    }

    private class ForthProgressbarProgressCollector(val onEvent: suspend (Int) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // This collector emits totalPages where the first bar's progress collector emits
            // startIndex, so a state with totalPages 5 yields 5.
            onEvent((value as State.PageState).let {
                it.totalPages
            })
        }
    }

    private class ForthProgressbarProgressFlow(val stateFlow: Flow<Any>): Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            stateFlow.collect(ForthProgressbarProgressCollector {
                collector.emit(it)
            })
        }
    }

    private inner class ForthProgressbarAnimator(val progressbar: ProgressBar) {

        suspend fun applyVisibility(isVisible: Boolean) {
            // This is the same hide and show pair as the first bar's animator, offset by
            // getDragOffset() when hidden.
            if (!isVisible) {
                progressbar.animate()
                    .alpha(0f)
                    .translationY(getDragOffset())
            } else {
                progressbar.animate()
                    .alpha(1f)
                    .translationY(0f)
            }
        }

    }

    private class ForthProgressbarProgressSetter(val progressbar: ProgressBar) {

        /**
         * Passing false to this two-argument ProgressBar overload sets the value without
         * animation.
         */
        suspend fun applyProgress(progress: Int) = progressbar.setProgress(progress, false)

    }

    private class ForthProgressbarEventCollector(val onEvent: suspend (Any) -> Unit) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Non-page values are skipped here, as in the other filtering collectors.
            if (value is State.PageState) onEvent(value)
        }
    }

    private class ForthProgressbarEventFlow(val stateFlow: Flow<Any>): Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            // The flow stays cold, so each collect starts a new pass over stateFlow.
            stateFlow.collect(ForthProgressbarEventCollector {
                collector.emit(it)
            })
        }
    }

}
