package customerevent

import android.text.Html
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomerEventUi {
    class VisibilityUpdater2(
        private val view: TextView
    ) {
        fun applyVisibility(isVisible: Boolean) {
            // GONE also frees the layout space, unlike INVISIBLE.
            view.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    class MappedFlow(private val source: Flow<State?>) : Flow<String> {
        /**
         * Expects only State.Content; a null or any other state makes the cast throw and ends
         * collection.
         */
        override suspend fun collect(collector: FlowCollector<String>) = source.collect { state ->
            collector.emit((state as State.Content).date)
        }
    }

    class FilteredFlow(private val source: Flow<State?>) : Flow<State.Content> {
        /**
         * Same cast rule as MappedFlow; content with the map disabled is dropped, not passed on.
         */
        override suspend fun collect(collector: FlowCollector<State.Content>) = source.collect { state ->
            if ((state as State.Content).isMapEnabled) collector.emit(state)
        }
    }

    class BooleanMappedFlow(private val source: Flow<State?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { state ->
            collector.emit((state as State.Content).hasDescription)
        }
    }

    class InstanceFilteredFlow(private val source: Flow<Any?>) : Flow<Any?> {
        /**
         * Drops null and every non-content value; content passes through as the same object.
         */
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            if (value is State.Content) collector.emit(value)
        }
    }

    // Emits the current content state each time the source fires.
    class NotNullMappedFlow(
        private val source: Flow<Unit>,
        private val owner: CustomerEventUi
    ) : Flow<State.Content> {
        /**
         * The source value is ignored; each tick re-reads owner.state and skips it unless it is
         * content.
         */
        override suspend fun collect(collector: FlowCollector<State.Content>) = source.collect { _ ->
            val state = owner.state as? State.Content
            if (state != null) collector.emit(state)
        }
    }

    class TypedFilteredFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            if (value is State.Content) collector.emit(value)
        }
    }

    class ForwardingFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) = source.collect { value ->
            collector.emit(value)
        }
    }

    class TicketsButtonMapper {
        fun map(state: State.Content) = Action.Tickets
    }

    class DescriptionTextUpdater(
        private val view: TextView,
        private val owner: CustomerEventUi
    ) {
        fun update(descriptionState: Pair<String, Int>) {
            val (description, maxLines) = descriptionState
            // Set before the text so the posted ellipsis check measures against the new line
            // limit.
            view.maxLines = maxLines
            view.text = Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT)
            view.post(CheckEllipsis(view, owner))
        }

        // Runs after layout so the line count of the rendered text is known.
        private class CheckEllipsis(
            private val view: TextView,
            private val owner: CustomerEventUi
        ) : Runnable {
            override fun run() {
                // Reports truncation in place of a line count, so only one of the two actions is
                // sent per update.
                val action = if (owner.isEllipsized(view)) Action.DescriptionTruncated else Action.DescriptionLines(view.lineCount)
                owner.dispatch(action)
            }
        }
    }
}
