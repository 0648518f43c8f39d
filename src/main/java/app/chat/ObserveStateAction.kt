/*
 * Emits TapRevokeAppeal to supportAppMetrica and suspends until emit returns.
 */
package app.chat

import analytics5.SupportScreen

class ObserveStateAction(private val viewModel: AppealDetailViewModel) {
    suspend fun run() { viewModel.supportAppMetrica.emit(SupportScreen.TapRevokeAppeal) }
}
