/*
 * Waits for a signal on the channel and reports GRANTED to the launcher callback once per signal.
 * It loops until cancelled or until receive fails.
 */
package app.chat

import kotlinx.coroutines.channels.ReceiveChannel

internal class GrantedStateCollector(
    private val flow: ReceiveChannel<Unit>,
    private val permissionHolder: PermissionLauncher,
) {
    suspend fun collect() {
        flow.receive()
        while (true) {
            permissionHolder.callback.onResult(PermissionState.GRANTED)
            flow.receive()
        }
    }
}
