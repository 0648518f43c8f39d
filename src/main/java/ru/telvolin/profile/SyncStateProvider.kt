package ru.telvolin.profile

/**
 * Returns the single ProfileSdk.updateListener rather than creating a new object per call.
 */
internal object SyncStateProvider : () -> SyncState {
    override fun invoke(): SyncState {
        return ProfileSdk.updateListener
    }
}
