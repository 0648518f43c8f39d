/*
 * Shows the authentication web dialog through the given fragment manager and holds Boolean and
 * String callbacks that start as no-ops, so invoking them before they are assigned does nothing.
 */
package app.cashback.core

import androidx.fragment.app.FragmentManager
import app.dialog.AuthWebFragment

internal object DialogLauncher {

    var booleanCallback: (Boolean) -> Unit = BooleanNoop
    var stringCallback: (String) -> Unit = StringNoop
    fun show(fragmentManager: FragmentManager) {
        AuthWebFragment().show(fragmentManager)
    }

    private object BooleanNoop : (Boolean) -> Unit {

        override fun invoke(isUserAuthenticated: Boolean) = Unit

    }

    private object StringNoop : (String) -> Unit {

        override fun invoke(value: String) = Unit

    }

}
