/*
 * Describes the persons screen to navigation under the key "persons", building an
 * EventDetailFragment from the event id, title and cast list given at construction.
 */
package app.event2

import androidx.fragment.app.FragmentFactory
import app.content.CastCreditModel
import navigation.HasLifecycle

class PersonsFeature(
    private val title: String,
    private val eventPeople: List<CastCreditModel>,
    private val eventId: Long?
) : HasLifecycle {

    override val screenKey: String = "persons"

    override fun createFragment(factory: FragmentFactory) : EventDetailFragment {
        return EventDetailFragment.newInstance(eventId, title, eventPeople)
    }
}
