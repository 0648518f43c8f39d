/*
 * Toolbar close action that always calls the fragment's onClose.
 */
package ru.telvolin.profile.ui.profile

internal class CloseHandler(private val fragment: ProfileFragment) : () -> Unit {

    override fun invoke() {
        fragment.onClose()
    }
}
