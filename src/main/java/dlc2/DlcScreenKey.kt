/*
 * Navigation key for the DLC screen that builds a DlcFragment from either a full Dlc or an id with
 * an optional part index.
 */
package dlc2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.content.Dlc
import navigation.HasLifecycle

class DlcScreenKey private constructor(
    private val dlcId: String,
    private val dlc: Dlc?,
    private val index: Int?
) : HasLifecycle {
    override val type = "dlc"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return DlcFragment.newInstance(dlcId, dlc, index)
    }

    /**
     * Returns the constant type, so every DlcScreenKey has the same key whatever its id.
     */
    override fun screenKey(): String {
        return type
    }

    companion object {
        /**
         * Leaves the index null.
         */
        fun fromDlc(dlc: Dlc): DlcScreenKey = DlcScreenKey(dlc.id, dlc, null)

        /**
         * Leaves dlc null, so the presenter's title falls back to empty.
         */
        fun fromId(dlcId: String, index: Int?): DlcScreenKey = DlcScreenKey(dlcId, null, index)

        /** [fromDlc] under the name the Online tab's navigator calls. */
        fun forDlc(dlc: Dlc): DlcScreenKey = fromDlc(dlc)
    }
}
