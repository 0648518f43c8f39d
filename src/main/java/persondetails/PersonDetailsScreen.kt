/*
 * Describes the person details screen under the fixed key "person_details". createFragment ignores
 * the factory it is given and builds a PersonFragment for personId.
 */
package persondetails

import androidx.fragment.app.FragmentFactory
import navigation.HasLifecycle

class PersonDetailsScreen(private val personId: Int) : HasLifecycle {

    override val screenKey: String = "person_details"

    override fun createFragment(factory: FragmentFactory): PersonFragment {
        return PersonFragment.newInstance(personId = personId)
    }

}
