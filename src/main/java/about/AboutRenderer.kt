/*
 * Connects the about screen's views to the renderer's event and state flows. Each click listener
 * passes an Event to react, and the UserState flow shows or hides the rating button. A
 * RatingEffect given to send comes back on events, where it either reveals the store button or
 * shows a thanks snackbar. All listeners and collectors are set up in init, so they work from
 * construction. Showed is reported on each resume of an owner that this observer is registered
 * with.
 */
package about

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.eventbus.EventBus
import app.eventbus.EventChannel
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.Flow
import platform.Renderer
import ru.dortavo.mtsliveapp.R
import views.AboutView

/**
 * Draws the about screen: the version, the legal documents and, for a signed-in user, the app
 * rating. Clicks go out as [Event]s; the rating outcome comes in as [RatingEffect]s.
 */
class AboutRenderer(
    lifecycleOwner: LifecycleOwner,
    private val view: AboutView,
    version: String,
    private val fragmentManager: FragmentManager,
) : EventBus<AboutRenderer.RatingEffect>, Renderer<AboutRenderer.Event, AboutRenderer.UserState>(
    lifecycleOwner,
    UserState.Anonymous
), DefaultLifecycleObserver {

    class Dependencies(
        val lifecycleOwner: LifecycleOwner,
        val view: AboutView,
        val fragmentManager: FragmentManager,
    )

    enum class Event { BackClicked, UserAgreementClicked, TechnologyAgreementClicked, RateAppClicked, AppStoreRateClicked, Showed }
    enum class UserState { Anonymous, Authenticated }
    enum class RatingEffect { RequestAppStoreRating, ShowAppRatingThanks, ThankYou }

    /**
     * The one channel behind both events and send, so an effect sent from outside reaches the
     * collector set up in init.
     */
    private val effects = EventChannel<RatingEffect>()

    override val events: Flow<RatingEffect> get() = effects.events

    override suspend fun send(event: RatingEffect) = effects.send(event)

    init {
        // The version string is formatted into the aboutVersion resource, using the root view's
        // context.
        view.versionText.text = view.root.context.getString(R.string.aboutVersion, version)
        view.backButton.setOnClickListener { react(Event.BackClicked) }
        view.userAgreementLink.setOnClickListener { react(Event.UserAgreementClicked) }
        view.technologyAgreementLink.setOnClickListener { react(Event.TechnologyAgreementClicked) }
        view.rateAppButton.setOnClickListener { react(Event.RateAppClicked) }
        view.storeButton.setOnClickListener {
            // The store button is hidden before the click is reported, so it cannot be tapped
            // again until a later RequestAppStoreRating shows it.
            view.storeButton.isVisible = false
            react(Event.AppStoreRateClicked)
        }
        // Only a signed-in user rates the app.
        stateFlow.launchCollect { view.rateAppButton.isVisible = it == UserState.Authenticated }
        events.launchCollect { effect ->
            when (effect) {
                RatingEffect.RequestAppStoreRating -> view.storeButton.isVisible = true
                // Both thanks effects show the same short snackbar on the root view.
                RatingEffect.ShowAppRatingThanks, RatingEffect.ThankYou -> showThanks(view.root)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        react(Event.Showed)
    }

    private fun showThanks(root: View) {
        Snackbar.make(root, R.string.aboutRatingThanks, Snackbar.LENGTH_SHORT).show()
    }
}
