package app.auth

import ru.dortavo.mtsliveapp.R
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.binding2.ScreenBinding
import app.eventbus.EventBus
import app.eventbus.EventChannel
import mvi.BackgroundState
import ru.telvolin.design.NavBar
import ru.telvolin.design.Snackbars as Snackbar

/**
 * Turns clicks and resumes into Interaction values and shows Effect values sent to it.
 */
class WelcomeRenderer(lifecycleOwner: LifecycleOwner, view: ScreenBinding) : BackgroundState<WelcomeRenderer.Interaction, Unit>(lifecycleOwner, Unit), DefaultLifecycleObserver, EventBus<WelcomeRenderer.Effect> {
    private val eventSource = EventChannel<Effect>()

    private var startButton: View by bindView {
        bindInteractions(fb.b_2.c(it)) { Interaction.AuthenticateClicked }
    }

    private var toolbar: NavBar by bindView {
        it.setOnRightLabelClickListener { emitAway(Interaction.SkipClicked) }
    }

    /**
     * Assigning the views hands them to the bindView blocks, which attach the click and label
     * listeners.
     */
    init {
        startButton = view.actionButton
        toolbar = view.navBar
        view.root.configureEvents()
    }

    private fun View.configureEvents() {
        bindEvents(events) { effect ->
            when (effect) {
                Effect.ErrorSkippingAuthentication -> Snackbar.InfoBuilder(this@configureEvents).withMessage(context.getString(R.string.welcome_error_skipping)).build().show()
            }
        }
    }

    /**
     * Effects go into one channel, and events reads from that same channel.
     */
    override suspend fun send(event: Effect) {
        eventSource.send(event)
    }

    override val events: O9.g_2<Effect>
        get() = eventSource.events


    /**
     * Fires on every resume, not just the first.
     */
    override fun onResume(owner: LifecycleOwner) {
        emitAway(Interaction.Resumed)
    }

    enum class Interaction {
        AuthenticateClicked,
        SkipClicked,
        Resumed
    }

    enum class Effect {
        ErrorSkippingAuthentication
    }
}
