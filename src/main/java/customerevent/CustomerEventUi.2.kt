package customerevent

class CustomerEventUi {

    internal class FoldEnabledFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<State>,
    ) : kotlinx.coroutines.flow.Flow<Boolean> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Boolean>) {
            // Each collect call wraps its own collector, so several collectors never share state
            // and every collection restarts the upstream.
            upstream.collect(FoldEnabledCollector(collector))
        }
    }

    internal class FoldEnabledCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Boolean>,
    ) : kotlinx.coroutines.flow.FlowCollector<State> {

        override suspend fun emit(value: State) {
            // Upstream must deliver only State.Content, since any other State throws
            // ClassCastException here; put a filter such as FoldFilterFlow in front of this flow.
            downstream.emit((value as State.Content).isTicketsAvailable)
        }
    }

    internal class FoldLabelFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<State>,
        private val view: android.widget.TextView,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(FoldLabelCollector(collector, view))
        }
    }

    internal class FoldLabelCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
        private val view: android.widget.TextView,
    ) : kotlinx.coroutines.flow.FlowCollector<State> {

        override suspend fun emit(value: State) {
            // This cast has the same precondition: only State.Content may reach this collector.
            val content = value as State.Content
            // The label depends on whether the tickets block is currently open
            val labelRes = if (content.isTicketsOpen) {
                UiStrings.foldLabel
            } else {
                UiStrings.unfoldLabel
            }
            // The string is resolved through the view's context, so it follows that view's current
            // locale and configuration.
            downstream.emit(view.context.getString(labelRes))
        }
    }

    internal class FoldStateMapper {

        suspend operator fun invoke(content: State.Content): Action {
            // An open block maps to Fold; a closed block maps to Copy rather than to an unfold
            // action.
            return if (content.isTicketsOpen) Action.Fold else Action.Copy
        }
    }

    internal class TitleTextBinder(
        private val view: android.widget.TextView,
    ) {

        suspend operator fun invoke(sequence: kotlin.CharSequence) {
            // Setting text on an Android view must happen on the main thread, so collect on the
            // main dispatcher.
            view.text = sequence
        }
    }

    internal class FoldTextBinder(
        private val view: android.widget.TextView,
    ) {

        suspend operator fun invoke(sequence: kotlin.CharSequence) {
            view.text = sequence
        }
    }

    internal class FoldVisibilityUpdater(
        private val view: android.widget.TextView,
    ) {

        suspend fun emitVisibility(visible: Boolean) {
            // GONE also removes the view from layout, so neighbouring views move into its space;
            // INVISIBLE would keep the space.
            view.visibility = if (visible) {
                android.view.View.VISIBLE
            } else {
                android.view.View.GONE
            }
        }
    }

    internal class EventImageFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(EventImageCollector(collector))
        }
    }

    internal class EventImageCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // The value emitted is the subtitle. Any value that is not State.Content throws, so
            // run EventImageFilterFlow first.
            downstream.emit((value as State.Content).subtitle)
        }
    }

    internal class TitleTextFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<String> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
            upstream.collect(TitleTextCollector(collector))
        }
    }

    internal class TitleTextCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<String>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Any value that is not State.Content throws, so run TitleFilterFlow first.
            downstream.emit((value as State.Content).eventTitle)
        }
    }

    internal class FoldFilterFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(FoldFilterCollector(collector))
        }
    }

    internal class FoldFilterCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Values that are not Content are dropped without notice, so the casting collectors
            // downstream only ever see Content.
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    internal class FoldFilterStateFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(FoldFilterStateCollector(collector))
        }
    }

    internal class FoldFilterStateCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    internal class TitleFilterFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(TitleFilterCollector(collector))
        }
    }

    internal class TitleFilterCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }

    internal class EventImageFilterFlow(
        private val upstream: kotlinx.coroutines.flow.Flow<Any?>,
    ) : kotlinx.coroutines.flow.Flow<Any?> {

        override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
            upstream.collect(EventImageFilterCollector(collector))
        }
    }

    internal class EventImageFilterCollector(
        private val downstream: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                downstream.emit(value)
            }
        }
    }
}
