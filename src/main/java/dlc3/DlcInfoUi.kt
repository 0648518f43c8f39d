/*
 * Turns a ContentBinding into the screen for one DLC: render hands the binding's views to
 * properties whose delegates start bindings when a view is first set. Clicks on the icon and
 * action button become CloseClicked and StartClicked actions, and StartClicked carries the dlcId
 * and dlcTitle given to the constructor. The title, text and badge image follow only Loaded
 * states, so they stay untouched while the state is the initial Loading. As a lifecycle observer,
 * the class posts Opened on each resume.
 */
package dlc3

import ru.dortavo.mtsliveapp.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.binding.content.ContentBinding
import coil.Coil
import coil.request.ImageRequest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import mvi.MviUi
import ru.telvolin.design.Button
import view.clicks.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DlcInfoUi(
    private val dlcId: String,
    private val dlcTitle: String
) : MviUi<DlcInfoUi.Action, DlcInfoUi.State, ContentBinding>(initialState = DlcInfoUi.State.Loading),
    DefaultLifecycleObserver {

    // Each view property starts its binding when a different view is assigned to it.
    private var closeButton: View by onViewSet { view: View ->
        bindAction(view.clicks()) { Action.CloseClicked }
    }
    /**
     * Each Loaded emission enqueues a new request for this view, using the state's subtitle as the
     * data to load and the same empty drawable as placeholder and error image.
     */
    private var imageView: ImageView by onViewSet { view: ImageView ->
        bindState(state.filterIsInstance<State.Loaded>()) { loaded ->
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context)
                    .data(loaded.subtitle)
                    .target(view)
                    .placeholder(R.drawable.empty)
                    .error(R.drawable.empty)
                    .build(),
            )
        }
    }

    private var titleTextView: TextView by onViewSet { view: TextView ->
        bindState(state.filterIsInstance<State.Loaded>().map { it.title }) { view.text = it }
    }
    private var textView: TextView by onViewSet { view: TextView ->
        bindState(state.filterIsInstance<State.Loaded>().map { it.text }) { view.text = it }
    }
    private var startButton: Button by onViewSet { button: Button ->
        bindAction(button.clicks()) { Action.StartClicked(dlcId, dlcTitle) }
    }

    /**
     * This runs on every resume, not once per creation, so coming back to the screen posts Opened
     * again.
     */
    override fun onResume(owner: LifecycleOwner) {
        postAction(Action.Opened(dlcId))
    }

    private fun postAction(action: Action) = postInteraction(action)

    /**
     * If render is called again with the same views, nothing is bound twice, because the delegate
     * skips values equal to the stored one.
     */
    override fun render(content: ContentBinding) {
        closeButton = content.iconView
        startButton = content.actionButton
        imageView = content.badgeImage
        titleTextView = content.titleText
        textView = content.subtitleText
    }

    sealed interface State {
        object Loading : State
        class Loaded(val title: String, val text: String, val subtitle: String?) : State

    }

    sealed interface Action {
        class Opened(val id: String) : Action


        object CloseClicked : Action
        /**
         * title is private, so outside code can read only id.
         */
        class StartClicked(val id: String, private val title: String) : Action

    }

}

/** The view model's name in the screen's fragment and module. */
typealias DlcInfoView = DlcInfoUi

/**
 * Holds a view that has to be set before it is read and runs [onSet] with each different view
 * that is set, so binding the same view again subscribes nothing twice.
 */
private fun <T : Any> onViewSet(onSet: (T) -> Unit): ReadWriteProperty<Any?, T> =
    object : ReadWriteProperty<Any?, T> {
        // This stays null until the first set, so reading the property before render throws.
        private var value: T? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

        // If an equal value is set, the stored view and its bindings stay as they are. A different
        // value runs onSet again, and the delegate itself removes nothing bound to the earlier
        // view.
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            if (this.value != value) {
                this.value = value
                onSet(value)
            }
        }
    }
