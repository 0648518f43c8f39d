/*
 * For an AccountsBottomDialog, returns the router of the host activity when that activity is a
 * DialogMarker with a non-null router; otherwise returns DefaultSsoDependencies.INSTANCE.
 */
package ru.telvolin.sso.view.bottomdialog

import ru.telvolin.sso.view.DefaultSsoDependencies
import ru.telvolin.sso.view.DialogMarker
import ru.telvolin.sso.view.SsoDependencies

internal object BottomDialogUtils {
    fun AccountsBottomDialog.resolveCallback(): SsoDependencies {
        return (activity as? DialogMarker)
            ?.router
            ?: DefaultSsoDependencies.INSTANCE
    }
}
