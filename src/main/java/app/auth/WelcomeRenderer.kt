/*
 * Draws the welcome screen and reports what the user does on it. Clicks on the action button and
 * on the nav bar's right label, and each onResume callback, become Interaction values. Effect
 * values passed to send travel through an EventChannel and out as events, which the root view
 * collects to show a snackbar. The views are attached in init through bindView delegates, whose
 * setters run the click wiring.
 */
package app.auth

import ru.dortavo.mtsliveapp.R
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding2.ScreenBinding
import app.eventbus.EventBus
import app.eventbus.EventChannel
import platform.Renderer as BackgroundState
import kotlinx.coroutines.flow.Flow
import reactivecircus.flowbinding.android.view.clicks
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.telvolin.design.NavBar
import ru.telvolin.design.Snackbars as Snackbar

class WelcomeRenderer(lifecycleOwner: LifecycleOwner, view: ScreenBinding) : BackgroundState<WelcomeRenderer.Interaction, Unit>(lifecycleOwner, Unit), DefaultLifecycleObserver, EventBus<WelcomeRenderer.Effect> {
    /**
     * Backs both send and events, so the effects sent here are the ones configureEvents shows.
     */
    private val eventSource = EventChannel<Effect>()

    private var startButton: View by bindView {
        bindInteractions(it.clicks()) { Interaction.AuthenticateClicked }
    }

    private var toolbar: NavBar by bindView {
        it.setOnRightLabelClickListener { emitAway(Interaction.SkipClicked) }
    }

    /**
     * Assigning here triggers each delegate's wiring block; reading either property before this
     * throws.
     */
    init {
        startButton = view.actionButton
        toolbar = view.navBar
        view.root.configureEvents()
    }

    private fun View.configureEvents() {
        bindEvents(events) { effect ->
            when (effect) {
                // The snackbar is anchored to the root view and uses its context for the message
                // text.
                Effect.ErrorSkippingAuthentication -> Snackbar.InfoBuilder(this@configureEvents).withMessage(context.getString(R.string.welcome_error_skipping)).build().show()
            }
        }
    }

    override suspend fun send(event: Effect) {
        eventSource.send(event)
    }

    override val events: Flow<Effect>
        get() = eventSource.events


    override fun onResume(owner: LifecycleOwner) {
        emitAway(Interaction.Resumed)
    }

    // The renderer's members under the names this file calls them by. A view given to a bindView
    // property is handed to its block once, when it is set.
    private fun <V> bindView(onBind: (V) -> Unit) = object : ReadWriteProperty<Any?, V> {
        private var value: V? = null
        override fun getValue(thisRef: Any?, property: KProperty<*>): V = value ?: error("${property.name} is not bound")
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
            // Setting the same view again does nothing; a different view is wired too, without
            // undoing the earlier view's listeners.
            if (this.value != value) {
                this.value = value
                onBind(value)
            }
        }
    }

    private fun <T> bindInteractions(flow: Flow<T>, map: suspend (T) -> Interaction) = flow.collectReactions(map)

    private fun emitAway(interaction: Interaction) = react(interaction)

    private fun <T> bindEvents(flow: Flow<T>, action: suspend (T) -> Unit) = flow.launchCollect(action)

    enum class Interaction {
        AuthenticateClicked,
        SkipClicked,
        Resumed
    }

    enum class Effect {
        ErrorSkippingAuthentication
    }
}
