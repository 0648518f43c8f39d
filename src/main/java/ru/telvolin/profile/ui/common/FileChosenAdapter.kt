/*
 * Forwards the chosen file URI, or null when nothing was picked, to the fragment's onFileChosen.
 */
package ru.telvolin.profile.ui.common

import android.net.Uri

internal class FileChosenAdapter(private val fragment: WebViewFragment<*>) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        fragment.onFileChosen(uri)
    }
}
