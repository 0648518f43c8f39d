/*
 * Hides the fragment's progress view; it does nothing when the binding or the progress view is
 * null.
 */
package ru.telvolin.profile.ui.common

import android.view.View

internal class HideProgressAction(private val fragment: WebViewFragment<*>) : () -> Unit {

    override fun invoke() {
        fragment.binding?.progressView?.visibility = View.GONE
    }
}
