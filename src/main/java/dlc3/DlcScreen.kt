/*
 * Describes the DLC info navigation destination, holding the screen arguments and turning them
 * into a DlcFragment on demand.
 */
package dlc3

import androidx.fragment.app.FragmentFactory
import app.content.DlcManifest
import navigation.HasLifecycle

class DlcScreen(
    private val dlcId: String,
    private val customerDlcId: String?,
    private val dlcTitle: String,
    private val title: String,
    private val text: String,
    private val imageUrl: String?,
    private val dlcManifest: DlcManifest,
) : HasLifecycle {

    override val key = "dlc_info"

    override fun screenKey(): String {
        return key
    }

    /**
     * Builds the fragment through DlcFragment.create rather than the passed factory, so the
     * arguments are set on the new instance directly.
     */
    override fun createFragment(factory: FragmentFactory): DlcFragment {
        return DlcFragment.create(
            dlcId = dlcId,
            customerDlcId = customerDlcId,
            dlcTitle = dlcTitle,
            title = title,
            text = text,
            imageUrl = imageUrl,
            dlcManifest = dlcManifest
        )
    }
}
