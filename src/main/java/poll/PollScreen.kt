/*
 * Describes the poll dialog under a fixed screen key. Creating it builds a UrlBottomSheetFragment
 * for the stored URL and does not use the given FragmentFactory.
 */
package poll

import androidx.fragment.app.FragmentFactory
import navigation.DialogScreen

internal class PollScreen(
    private val url: String,
) : DialogScreen {

    override val screenKey: String = SCREEN_TAG

    override fun createDialog(factory: FragmentFactory): UrlBottomSheetFragment {
        return UrlBottomSheetFragment.newInstance(url)
    }

    private companion object {
        const val SCREEN_TAG: String = "d_poll"
    }

}
