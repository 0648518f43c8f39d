package onboarding

import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.m_2
import navigation.DialogScreen

class OnboardingSpec(
    private val autoStart: Boolean = false
) : DialogScreen {
    override val screenKey = TAG
    /**
     * Passes this spec's autoStart flag, false unless given, to the dialog it builds.
     */
    override fun createDialog(factory: FragmentFactory): m_2 =
        ChatController2.newInstance(autoStart)

    private companion object {
        private val TAG = "d_onboarding"
    }
}
