/*
 * Describes the onboarding dialog as a navigation screen that builds a full-screen dialog fragment
 * carrying the autoStart flag.
 */
package onboarding

import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.DialogFragment
import navigation.DialogScreen

class OnboardingSpec(
    private val autoStart: Boolean = false
) : DialogScreen {
    /**
     * Every instance shares this key, whatever its autoStart value.
     */
    override val screenKey = TAG
    override fun createDialog(factory: FragmentFactory): DialogFragment =
        FullScreenDialogFragment.create(autoStart)

    private companion object {
        private val TAG = "d_onboarding"
    }
}
