/*
 * Reports the TapWriteToChat event through the owner's metrica reporter when invoked; it does
 * nothing else.
 */
package app.chat

import analytics5.SupportScreen

internal class SessionRefreshBlock(
    private val owner: AppealsViewModel,
) {
    suspend operator fun invoke() {
        owner.supportAppMetrica.reportEvent(
            SupportScreen.TapWriteToChat,
        )
    }
}
