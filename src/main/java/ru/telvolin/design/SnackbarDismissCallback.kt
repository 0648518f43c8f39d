/*
 * Open snackbar callback whose dismissal handler is empty; subclasses can override onDismissed or
 * the other callback methods.
 */
package ru.telvolin.design

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

public open class SnackbarDismissCallback : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // Do nothing.
    }
}
