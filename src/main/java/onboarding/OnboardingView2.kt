/*
 * Drives an onboarding screen from a stream of page states and turns clicks and touches into
 * events. render hands each child view of the binding to a delegated property, and the first
 * assignment runs that property's setup lambda, which subscribes the view to stateFlow and maps
 * PageState fields onto it. Touches go first to a GestureDetector, and the down and up events it
 * leaves unhandled become SwipeUp or SwipeEnd. The view delegate reruns setup only when a
 * different view object is assigned, so rendering the same binding again adds no subscriptions.
 */
package onboarding

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.binding.progress.ProgressLayoutBinding
import reactivecircus.flowbinding.android.view.clicks
import kotlin.math.abs
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import mvi.MviUi

class OnboardingView :
    MviUi<OnboardingView.Event, OnboardingView.State, ProgressLayoutBinding>(OnboardingView.State.Idle) {

    /** MviUi's state and click bindings under the forms this view calls them by. */
    private fun stateFlow() = stateFlow

    /**
     * Maps each item of flow to an Event through action and passes both to collectAction.
     */
    private fun <T : Any> collectEvents(flow: Flow<T>, action: suspend (T) -> Event) = collectAction(flow, action)

    /** Sends an event of the touch listener. */
    internal fun sendEvent(event: Event) = postInteraction(event)

    /** A long press holds the story; the drag ends when the finger lifts. */
    internal var isSwiping: Boolean
        get() = swiping
        set(value) { swiping = value }

    /**
     * Y of the last ACTION_DOWN that reached the fallback branch of handleTouch, the baseline for
     * the swipe-up distance.
     */
    private var startY = 0f
    private var currentY = 0f
    /**
     * Cleared and reported as SwipeEnd on the next ACTION_UP; it is only set through isSwiping.
     */
    private var swiping = false
    /**
     * Filled with the close button's bottom edge once the button's setup lambda runs.
     */
    internal var dragOffset = 0f

    /**
     * Each bind call assigns a delegated property, so this is where every view's state
     * subscriptions start.
     */
    override fun render(view: ProgressLayoutBinding) {
        val root = view.root
        setupSwipeGestures(root)
        bindCloseButton(view.closeButton)
        bindFirstProgress(view.progressBarOne)
        bindSecondProgress(view.progressBarThree)
        bindThirdProgress(view.progressBarFour)
        bindForthProgress(view.progressBarTwo)
        bindImage(view.imageView)
        bindTitle(view.titleText)
        bindText(view.subtitleText)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeGestures(root: View) {
        val gestureDetector =
            GestureDetector(
                root.context,
                TapGestureListener(root, this),
            )

        // The listener sees every touch on the root, and the detector gets the first look at each
        // one.
        root.setOnTouchListener(handleTouch(gestureDetector))
    }

    // Touches the gesture detector leaves unhandled: a long enough upward swipe or the end of a drag.
    private fun handleTouch(
        gestureDetector: GestureDetector,
    ): View.OnTouchListener =
        View.OnTouchListener { _, event ->
            if (gestureDetector.onTouchEvent(event)) {
                // Once the detector consumes an event, the swipe logic below never sees it.
                true
            } else {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        startY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        // While a drag is active, lifting the finger ends it, and the swipe-up
                        // distance check is skipped for that gesture.
                        if (swiping) {
                            swiping = false
                            postInteraction(Event.SwipeEnd)
                        } else {
                            val delta = event.y - startY
                            currentY = event.y

                            // Y grows downward, so an upward move gives a negative delta. A down
                            // at 900 and an up at 700 give -200, which passes the 150 threshold
                            // and posts SwipeUp, while an up at 800 gives -100 and posts nothing.
                            if (delta < 0 && abs(delta) > 150f) {
                                postInteraction(Event.SwipeUp)
                            }
                        }
                    }
                    else -> return@OnTouchListener false
                }
                // Reporting the down as consumed keeps the matching up arriving here; other
                // actions return false and pass on.
                true
            }
        }

    /**
     * Posting defers the read of bottom to a later UI-thread pass, when the button has normally
     * been laid out, since bottom is 0 before layout.
     */
    private var closeButton: View by view { button: View ->
        button.post { dragOffset = button.bottom.toFloat() }
        collectEvents(button.clicks()) { Event.Continue }
        // drop(1) discards whatever state is current at subscription, even a PageState, so
        // visibility changes only on later page changes.
        collectState(
            stateFlow()
                .drop(1)
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
        ) { page ->
            button.visibility = if (page == OnboardingStep.Last) View.VISIBLE else View.GONE
        }
    }

    private fun bindCloseButton(view: View) {
        closeButton = view
    }

    /**
     * Shows startIndex as progress, starting with the state present when the bar is bound.
     */
    private var firstProgressbar: ProgressBar by view { bar: ProgressBar ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.startIndex }
                .distinctUntilChanged(),
        ) { progress ->
            bar.progress = progress
        }
        // Clears the bar without animation whenever a later state moves the page off First; the
        // state present at binding never clears it because of drop(1).
        collectState(
            stateFlow()
                .drop(1)
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
        ) { page ->
            if (page != OnboardingStep.First) {
                bar.setProgress(0, false)
            }
        }
    }

    private fun bindFirstProgress(bar: ProgressBar) {
        firstProgressbar = bar
    }

    /**
     * Same pattern as the first bar, fed by endIndex and cleared when the page is not Second.
     */
    private var secondProgressbar: ProgressBar by view { bar: ProgressBar ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.endIndex }
                .distinctUntilChanged(),
        ) { progress ->
            bar.progress = progress
        }
        collectState(
            stateFlow()
                .drop(1)
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
        ) { page ->
            if (page != OnboardingStep.Second) {
                bar.setProgress(0, false)
            }
        }
    }

    private fun bindSecondProgress(bar: ProgressBar) {
        secondProgressbar = bar
    }

    /**
     * Same pattern, fed by count and cleared when the page is not Third.
     */
    private var thirdProgressbar: ProgressBar by view { bar: ProgressBar ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.count }
                .distinctUntilChanged(),
        ) { progress ->
            bar.progress = progress
        }
        collectState(
            stateFlow()
                .drop(1)
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
        ) { page ->
            if (page != OnboardingStep.Third) {
                bar.setProgress(0, false)
            }
        }
    }

    private fun bindThirdProgress(bar: ProgressBar) {
        thirdProgressbar = bar
    }

    /**
     * Same pattern, fed by totalPages and cleared when the page is not Forth.
     */
    private var forthProgressbar: ProgressBar by view { bar: ProgressBar ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.totalPages }
                .distinctUntilChanged(),
        ) { progress ->
            bar.progress = progress
        }
        collectState(
            stateFlow()
                .drop(1)
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
        ) { page ->
            if (page != OnboardingStep.Forth) {
                bar.setProgress(0, false)
            }
        }
    }

    private fun bindForthProgress(bar: ProgressBar) {
        forthProgressbar = bar
    }

    /**
     * INVISIBLE keeps the image's layout space, so the other views don't shift when it hides.
     */
    private var imageView: ImageView by view { image: ImageView ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.last }
                .distinctUntilChanged(),
        ) { last ->
            image.visibility = if (last) View.VISIBLE else View.INVISIBLE
        }
        // There is no drop(1) here, so the updater receives the current page as soon as the image
        // is bound and then each distinct page after it.
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged(),
            ImageViewUpdater(image)::update,
        )
    }

    private fun bindImage(view: ImageView) {
        imageView = view
    }

    /**
     * distinctUntilChanged sits before getText, so the string resource is looked up only when the
     * page changes.
     */
    private var titleTextView: TextView by view { text: TextView ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged()
                .map { page -> text.context.getText(page.titleRes) },
            text::setText,
        )
    }

    /**
     * Same as the title, but it reads textRes.
     */
    private var textView: TextView by view { text: TextView ->
        collectState(
            stateFlow()
                .filterIsInstance<State.PageState>()
                .map { it.page }
                .distinctUntilChanged()
                .map { page -> text.context.getText(page.textRes) },
            text::setText,
        )
    }

    private fun bindTitle(view: TextView) {
        titleTextView = view
    }

    private fun bindText(view: TextView) {
        textView = view
    }

    fun selectPage(animated: Boolean) {
        // Any state that is not a PageState, such as Idle, makes the selection fall back to First.
        val state = (state as? State.PageState)
        val page = state?.page ?: OnboardingStep.First
        postInteraction(Event.PageSelected(page, animated))
    }

    private companion object

    sealed interface Event {
        object Continue : Event
        object Back : Event
        object SwipeEnd : Event
        object Skip : Event

        class PageSelected(
            val page: OnboardingStep,
            val animated: Boolean,
        ) : Event {
            /**
             * Same value as animated, under a Boolean-style name.
             */
            val isAnimated: Boolean get() = animated
        }

        object Retry : Event
        object SwipeUp : Event
    }

    sealed interface State {
        object Idle : State

        /**
         * Its four Int fields drive the four progress bars; last drives the image's visibility.
         */
        class PageState(
            val page: OnboardingStep,
            val last: Boolean,
            val startIndex: Int,
            val endIndex: Int,
            val count: Int,
            val totalPages: Int,
        ) : State {
            val isLast: Boolean get() = last
        }
    }
}

// Holds a value that must be set before it is read and runs onSet whenever a different value is assigned.
private inline fun <T : Any> view(crossinline onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // Null means not yet assigned, so getValue throws instead of returning a default.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // The comparison uses equals, so assigning the same view again skips onSet and its
            // subscriptions aren't duplicated.
            if (this.value != value) {
                this.value = value
                onSet(value)
            }
        }
    }
