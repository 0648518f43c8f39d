package customerevent

import ru.dortavo.mtsliveapp.R
import android.view.View
import android.widget.TextView
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CustomerEventUi : UiDomain<UiState> by uiState(
    Initial,
    AppScope,
    EmptyCoroutineContext
) {
    private val descriptionTitleText by ui(R.id.title_event)
    private val descriptionText by ui(R.id.description_txt)
    private val eventImage by ui(R.id.poster_image)
    private val timeText by ui(R.id.event_time)
    private val errorView by ui(R.id.event_error_panel)

    // Shows the description title only when the content has a description.
    private object VisibilityToggle {
        suspend fun TextView.invokeBoolean(visible: Boolean) {
            // GONE rather than INVISIBLE, so a hidden title takes no layout space.
            visibility = if (visible) {
                View.VISIBLE
            } else View.GONE
        }
    }

    // Shows the error view only while the state is an error.
    private object ErrorVisibilityToggle {
        suspend fun View.invokeBoolean(visible: Boolean) {
            visibility = if (visible) {
                View.VISIBLE
            } else View.GONE
        }
    }

    private object EventImageLoader {
        fun CustomerEventUi.invoke(text: String) = loadImageInto(eventImage, text)
    }

    // Emits whether each state is an error.
    private class ErrorFlagFlow(private val `delegate`: Flow<Any?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each collect wraps a fresh collector, so every collection runs the upstream flow on
            // its own.
            delegate.collect(ErrorFlagCollector(collector))
        }
    }

    private class ErrorFlagCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // One flag is emitted for every state, null included, so the panel also hides again
            // when the state leaves an error.
            collector.emit(value is State.Error)
        }
    }

    // Passes on only the content states.
    private class ImageFilterFlow(private val `delegate`: Flow<Any?>) : Flow<State.Content> {
        override suspend fun collect(collector: FlowCollector<State.Content>) {
            delegate.collect(ImageFilterCollector(collector))
        }
    }

    private class ImageFilterCollector(
        private val collector: FlowCollector<State.Content>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Non-content states are dropped, not mapped. Views fed from here keep their last
            // content values through error states.
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    private class TimeTextMapFlow(private val `delegate`: Flow<Any>) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            delegate.collect(TimeTextMapCollector(collector))
        }
    }

    private class TimeTextMapCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // The cast assumes an upstream filter passed only content states. Any other value
            // throws ClassCastException and ends the collection.
            collector.emit((value as State.Content).time)
        }
    }

    private class TitleFlagFlow(private val `delegate`: Flow<Any>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            delegate.collect(TitleFlagCollector(collector))
        }
    }

    private class TitleFlagCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Same precondition as the time mapping: only content states may arrive here, or the
            // cast throws.
            collector.emit((value as State.Content).hasDescription)
        }
    }

    private class TimeTextFilterFlow(private val `delegate`: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            delegate.collect(TimeTextFilterCollector(collector))
        }
    }

    private class TimeTextFilterCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    private class TitleFilterFlow(private val `delegate`: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            delegate.collect(TitleFilterCollector(collector))
        }
    }

    private class TitleFilterCollector(
        private val collector: FlowCollector<Any?>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            if (value is State.Content) {
                collector.emit(value)
            }
        }
    }

    // Pairs each content state's description with its ticket count.
    private class EventPairFlow(private val `delegate`: Flow<Any?>) : Flow<Pair<String, Int>> {
        override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
            delegate.collect(EventPairCollector(collector))
        }
    }

    private class EventPairCollector(
        private val collector: FlowCollector<Pair<String, Int>>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The input type is Any? but the cast still needs a content state. Null or any other
            // state throws, so this flow must sit behind a content filter.
            collector.emit((value as State.Content).run({ description to ticketCount }))
        }
    }

    private class TextViewSetter(private val textView: TextView) {
        suspend operator fun invoke(text: CharSequence) = textView.setText(text)
    }
}
