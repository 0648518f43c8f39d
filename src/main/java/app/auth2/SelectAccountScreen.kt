/*
 * Dialog screen, under a fixed screen key, that opens the account-selection dialog and passes
 * along the event id it was built with.
 */
package app.auth2

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import navigation.DialogScreen

class SelectAccountScreen(
        outSelectAccountEventId: String,
) : DialogScreen {

    private val eventId = outSelectAccountEventId

    override val screenKey: String = "d_auth"

    override fun createDialog(factory: FragmentFactory): DialogFragment {
        return SelectAccountDialog.newInstance(eventId)
    }
}
