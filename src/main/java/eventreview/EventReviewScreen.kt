/*
 * Describes the event review screen to navigation and builds its fragment by passing the event id,
 * title and rating payload to newInstance.
 */
package eventreview

import androidx.fragment.app.FragmentFactory
import app.content.RatingInfo
import navigation.HasLifecycle

class EventReviewScreen(
    private val eventId: Long?,
    private val title: String,
    private val payload: RatingInfo?,
) : HasLifecycle {
    /**
     * Every instance has the same key, whatever its event id.
     */
    override val screenKey: String = "event_review"

    override fun createFragment(factory: FragmentFactory): EventReviewFragment {
        return EventReviewFragment.newInstance(
            eventId,
            title,
            payload
        )
    }
}
