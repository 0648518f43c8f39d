/*
 * Shows a promo card: it fills the image, title and text views from the Content state, turns
 * clicks into Close and Primary events, and reports the shown promo id whenever the screen
 * resumes. render assigns the binding's views to delegated properties. The first assignment of
 * each view runs a binder that subscribes it to clicks or to a flow derived from state, so render
 * must run before any of those properties is read. The image comes either from a path or from an
 * embedded base64 string.
 */
package app.promo

import coil.Coil
import coil.request.ImageRequest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.layout.CardItemBinding
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import mvi.MviUi
import ru.telvolin.design.Button
import view.clicks.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Starts in State.Empty, and of the lifecycle callbacks only onResume is overridden.
 */
class PromoPageUi : MviUi<PromoPageUi.Event, PromoPageUi.State, CardItemBinding>(State.Empty), DefaultLifecycleObserver {

    sealed interface State {
        object Empty : State
        /**
         * image may be null, and then the image view is left as it was while title and text still
         * update.
         */
        class Content(
            val title: String,
            val text: String,
            val image: ImageSource?,
            val promoId: String,
        ) : State
    }

    sealed interface Event {
        object Close : Event
        class Promo(val promoId: String) : Event
        object Primary : Event
    }

    /**
     * Only views whose binder is shown here emit events: the close view maps to Close and the
     * primary button maps to Primary.
     */
    private var closeButton: View by AddCollectAction { view ->
        bindAction(view.clicks()) { Event.Close }
    }
    /**
     * Empty states and Content with a null image are dropped. Because both ImageSource kinds are
     * data classes, distinctUntilChanged compares them by value, so the same path sent twice loads
     * only once.
     */
    private var imageView: ImageView by AddCollectStateFlow { view ->
        bindState(
            state
                .filterIsInstance<State.Content>()
                .mapNotNull { content -> content.image }
                .distinctUntilChanged()
        ) { source ->
            when (source) {
                is ImageSource.Encoded -> {
                    // This is null when the string is not valid base64 or the bytes are not an
                    // image, and the null is passed to the request as its data.
                    val bitmapImage = source.decodeBitmap()
                    Coil.imageLoader(view.context)
                        .enqueue(
                            ImageRequest.Builder(view.context)
                                .data(bitmapImage)
                                .target(view)
                                .build()
                        )
                }
                is ImageSource.Uri -> {
                    Coil.imageLoader(view.context)
                        .enqueue(
                            ImageRequest.Builder(view.context)
                                .data(source.path)
                                .target(view)
                                .build()
                        )
                }
            }
        }
    }
    private var titleTextView: TextView by AddCollectStateFlow { view ->
        bindState(
            state
                .filterIsInstance<State.Content>()
                .map { content -> content.title }
                .distinctUntilChanged()
        ) { text -> view.text = text }
    }

    private var textView: TextView by AddCollectStateFlow { view ->
        bindState(
            state
                .filterIsInstance<State.Content>()
                .map { content -> content.text }
                .distinctUntilChanged()
        ) { text -> view.text = text }
    }

    private var primaryButton: Button by AddCollectAction { view ->
        bindAction(view.clicks()) { Event.Primary }
    }

    /**
     * Read on each access, so onResume sees the state current at that moment.
     */
    private val currentState: State get() = stateValue

    override fun onResume(owner: LifecycleOwner) {
        val state = currentState
        if (state is State.Content) {
            // Sent on every resume, so the same promo id is reported again each time the screen
            // comes back.
            postInteraction(Event.Promo(state.promoId))
        }
    }

    /**
     * Each assignment binds only when the view differs from the one already held, so rendering the
     * same binding again adds no second subscription.
     */
    override fun render(view: CardItemBinding) {
        closeButton = view.playButton
        primaryButton = view.actionButton
        imageView = view.imageView
        titleTextView = view.subtitleText
        textView = view.titleText
    }

    sealed interface ImageSource {
        data class Uri(val path: String) : ImageSource
        data class Encoded(val str: String) : ImageSource {
            // Drops everything up to the first comma (a data-URI header) before decoding.
            fun decodeBitmap(): Bitmap? {
                // runCatching turns a decode exception into null.
                return runCatching {
                   // With no comma present, substringAfter keeps the whole string, so
                   // "header,payload" decodes "payload" and a bare "payload" decodes as is.
                   val decodedBytes = Base64.decode(
                        str.substringAfter(","),
                        Base64.DEFAULT
                    )
                    BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                }.getOrNull()
            }
        }
    }
}

/**
 * A view property that hands each newly assigned view, once, to [bind], which subscribes it to
 * clicks or state.
 */
private open class AddCollectAction<V : Any>(private val bind: (V) -> Unit) : ReadWriteProperty<Any?, V> {
    /**
     * Stays null until the first assignment.
     */
    private var value: V? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): V =
        value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // Uses equals, so reassigning the same view is a no-op.
        if (this.value != value) {
            this.value = value
            bind(value)
        }
    }
}

/** The same, for views that follow the state. */
private class AddCollectStateFlow<V : Any>(bind: (V) -> Unit) : AddCollectAction<V>(bind)
