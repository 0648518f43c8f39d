/*
 * Passes each thrown error to the profile fragment's handleError.
 */
package ru.telvolin.profile.ui.profile

internal class HandleErrorRef(private val receiver: ProfileFragment) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        receiver.handleError(p1)
    }
}
