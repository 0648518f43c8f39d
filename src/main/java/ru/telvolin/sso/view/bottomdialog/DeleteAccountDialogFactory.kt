/*
 * Builds a DeleteAccountDialog that stores the title as its msisdn argument, which is shown in the
 * header, and sets the given lambdas as its delete and cancel actions.
 */
package ru.telvolin.sso.view.bottomdialog

import android.os.Bundle

internal object DeleteAccountDialogFactory {
    fun create(title: String, onDelete: () -> Unit, onCancel: () -> Unit): DeleteAccountDialog {
        return DeleteAccountDialog().also {
            it.arguments = Bundle().apply { putString("msisdn", title) }
            it.onCancelAction = { onCancel() }
            it.onDeleteAction = { onDelete() }
        }
    }
}
