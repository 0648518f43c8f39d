package navigation

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory

interface DialogScreen : PrefixedScreen {

    fun createDialog(fragmentFactory: FragmentFactory): DialogFragment

    /** Dialogs name their key as screenKey; this base key serves the ones that don't. */
    override fun baseKey(): String = screenKey()

    /** The key some dialogs give under this name. */
    fun screenKey(): String = javaClass.name

    companion object {

        /**
         * Every dialog shares this one tag, so a tag lookup finds at most one current dialog.
         */
        const val DIALOG_TAG: String = "tag:mts_live_dialog"

        fun String.isDialogTag(): Boolean {
            return this == DIALOG_TAG
        }
    }
}
