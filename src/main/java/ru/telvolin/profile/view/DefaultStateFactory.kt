/*
 * Creates a fresh profile state in which every fetch flag is true.
 */
package ru.telvolin.profile.view

internal object DefaultStateFactory : () -> MtsProfileViewState {
    override fun invoke(): MtsProfileViewState =
        MtsProfileViewState()
}
