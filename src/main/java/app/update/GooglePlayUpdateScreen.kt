/*
 * Describes a navigation dialog screen under a fixed screen key. It builds an UpdateBottomSheet
 * for the given store URI and does not use the supplied FragmentFactory.
 */
package app.update

import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.DialogFragment
import navigation.DialogScreen

internal class GooglePlayUpdateScreen(
    private val googlePlayUri: String
) : DialogScreen {
    override fun createDialog(factory: FragmentFactory): DialogFragment {
        return UpdateBottomSheet.newInstance(googlePlayUri)
    }

    override val screenKey: String
        get() = "d_update_app"
}
