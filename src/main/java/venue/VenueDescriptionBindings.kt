/*
 * Shows a loaded venue's description in views and reports back how it was laid out. The filter
 * flows pass on only VenueState.Loaded values, and the mapping flows turn each one into a
 * visibility flag or a description-and-max-lines pair. The collector classes then apply those
 * values to a TextView. After the text is set, a posted task measures the laid-out view and sends
 * an action back to VenueScreen2. EventImageLoader works on its own, queuing a Coil request that
 * uses one drawable for both placeholder and error.
 */
package venue

import coil.Coil
import coil.request.ImageRequest
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import venue.VenueScreen2.VenueAction
import venue.VenueScreen2.VenueState

internal class DescriptionVisibilitySetter(private val view: TextView) {
    suspend fun emitVisibility(visible: Boolean) {
        // GONE, unlike INVISIBLE, also frees the view's layout space, so the views below move up
        // when there is no description.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

internal class DescriptionTextCollector(
    private val view: TextView,
    private val screen: VenueScreen2
) {
    /**
     * The line limit is set before the text, so the new text is laid out under it. Each emit posts
     * its own measuring task, so two quick emits lead to two dispatched actions.
     */
    suspend fun emit(pair: Pair<String, Int>) {
        view.setMaxLines(pair.second)
        val html = Html.fromHtml(pair.first, 63)
        view.text = html
        view.post(DescriptionLineCountTask(screen, view))
    }
}

private class DescriptionLineCountTask(
    private val screen: VenueScreen2,
    private val view: TextView
) : Runnable {
    override fun run() {
        // Runs after layout so the line count is known
        if (screen.isEllipsized(view)) {
            // A description cut short by the max-lines limit dispatches DescriptionMeasured.
            // Otherwise DescriptionFits carries the measured line count.
            screen.dispatchAction(VenueAction.DescriptionMeasured(view.lineCount))
        } else {
            screen.dispatchAction(VenueAction.DescriptionFits(view.lineCount))
        }
    }
}

// Loaded state -> description visibility
class DescriptionMappedFlow(private val upstream: Flow<Any>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // The cast throws for any value that is not Loaded, so this flow only works behind
                // a filter such as DescriptionFilteredFlow.
                val state = value as VenueState.Loaded
                collector.emit(state.hasDescription)
            }
        })
    }
}

// Passes on only loaded states
class DescriptionFilteredFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Other states are dropped without any emission, so bound views keep whatever they
                // last showed.
                if (value is VenueState.Loaded) collector.emit(value)
            }
        })
    }
}

// Passes on only loaded states
class DescriptionTextFilteredFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is VenueState.Loaded) collector.emit(value)
            }
        })
    }
}

// Combine description and maxLines
class DescriptionPairFlow(private val upstream: Flow<Any>) : Flow<Pair<String, Int>> {
    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // Like the cast above, this needs an upstream that is already filtered to Loaded.
                val state = value as VenueState.Loaded
                // For example, description "<b>Hi</b>" with maxLines 3 emits the pair
                // ("<b>Hi</b>", 3), and DescriptionTextCollector renders it as HTML in at most
                // three lines.
                collector.emit(state.description to state.maxLines)
            }
        })
    }
}

class DescriptionTitleMappedFlow(private val upstream: Flow<Any>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                // This cast also throws unless the upstream is DescriptionTitleFilteredFlow or a
                // similar filter.
                val state = value as VenueState.Loaded
                // The title follows the same hasDescription flag as the description, so both appear and
                // hide together.
                collector.emit(state.hasDescription)
            }
        })
    }
}

class DescriptionTitleFilteredFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(object : FlowCollector<Any> {
            override suspend fun emit(value: Any) {
                if (value is VenueState.Loaded) collector.emit(value)
            }
        })
    }
}

private class DescriptionTitleVisibilitySetter(private val view: TextView) {
    suspend fun emitVisibility(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

internal class EventImageLoader(private val view: ImageView) {
    suspend fun loadImage(imageUrl: String?) {
        val context = view.context
        val loader = Coil.imageLoader(context)
        val imgVal = VenueResources.imagePlaceholder  // used as both placeholder and error image
        val request = ImageRequest.Builder(view.context)
            .data(imageUrl)
            .target(view)
            .placeholder(imgVal)
            .error(imgVal)
            .build()
        // enqueue returns at once and the request writes into the view through its target, so
        // loadImage does not wait for the image to arrive.
        loader.enqueue(request)
    }
}
