/*
 * Sends each reaction from the persons screen to two consumers: an analytics tracker and a
 * navigation coordinator. Each binding pairs the renderer with one consumer and uses a when over
 * the reaction to pick what that consumer receives. observe() creates both bindings on the same
 * lifecycle owner.
 */
package app.event2

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import app.flower.toConnection
import navigation.SuspendingConsumer

class PersonsEventHandler(
        private val renderer : PersonsRenderer,
        private val coordinator : SuspendingConsumer,
        private val analyticsTracker : ProfileReporter,
        private val analyticsEventFactory : EventItemFactory,
        private var eventTitle : String,
        private var eventId : Long?
) : Binder2 {

    private fun bindAnalytics(lifecycleOwner : LifecycleOwner) {
        lifecycleOwner.bindIn((renderer to analyticsTracker.toCollector())
                .toConnection { reaction : PersonsRenderer.PersonsReaction ->
                    when (reaction) {
                        is PersonsRenderer.PersonsReaction.PersonClicked -> {
                            // A person click becomes an analytics event that carries the clicked
                            // person's id and name, plus this handler's event id (possibly null)
                            // and event title.
                            analyticsEventFactory.create(
                                personId = reaction.personId,
                                personName = reaction.personTitle,
                                eventId = eventId,
                                title = eventTitle
                            )
                        }
                        // Going back produces null instead of an analytics event.
                        PersonsRenderer.PersonsReaction.BackClicked -> null
                    }
                })
    }

    private fun bindCoordinator(lifecycleOwner : LifecycleOwner) {
        lifecycleOwner.bindIn((renderer to coordinator)
                .toConnection { reaction : PersonsRenderer.PersonsReaction ->
                    when (reaction) {
                        // Both reactions navigate. Back uses the shared NavigateBackAction
                        // instance, and a person click opens NavigateToIdAction with that person's
                        // id.
                        PersonsRenderer.PersonsReaction.BackClicked -> NavigationAction.NavigateBackAction.INSTANCE
                        is PersonsRenderer.PersonsReaction.PersonClicked -> NavigationAction.NavigateToIdAction(reaction.personId)
                    }
                })
    }

    override fun LifecycleOwner.observe() {
        // Analytics is bound before navigation.
        bindAnalytics(this)
        bindCoordinator(this)
    }
}
