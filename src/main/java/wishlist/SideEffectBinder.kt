/*
 * Links the feature's side-effect stream to the navigation coordinator while the owner observes,
 * turning each Outcome into a MainEvent.
 */
package wishlist

import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import navigation.SuspendingConsumer
import wishlist.WishlistFeature2.Intention
import wishlist.WishlistFeature2.Outcome
import wishlist.WishlistFeature2.State

class SideEffectBinder(
    private val feature: Feature<Intention, State, Outcome>,
    private val coordinator: SuspendingConsumer
) : Binder2 {

    override fun LifecycleOwner.observe() {
        bindConnection(
            (feature.sideEffects to coordinator).toConnection(::toEvent)
        )
    }

    /**
     * The when covers every Outcome. ErrorGettingWishlist maps to null instead of an event, and
     * ShowedEvent passes its event and isLiked on to OpenTab.
     */
    private fun toEvent(sideEffect: Outcome): MainEvent? = when (sideEffect) {
        is Outcome.ShowedEvent -> MainEvent.OpenTab(sideEffect.event, sideEffect.isLiked)
        Outcome.NavigatedBack -> MainEvent.Back
        Outcome.ShowedFeed -> MainEvent.Finish
        Outcome.ErrorGettingWishlist -> null
    }
}
