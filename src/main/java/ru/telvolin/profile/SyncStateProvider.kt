/*
 * Hands out ProfileSdk's current update listener, which may be null.
 */
package ru.telvolin.profile

internal object SyncStateProvider : () -> MtsProfileUpdateListener? {
    override fun invoke(): MtsProfileUpdateListener? {
        return ProfileSdk.updateListener
    }
}
