/*
 * Reports the TapDeclineCameraFirst screen event through supportAppMetrica and does nothing else.
 */
package app.chat

import analytics5.SupportScreen

private suspend fun ChatFragmentViewModel.initializeTapDecline() {
    supportAppMetrica(SupportScreen.TapDeclineCameraFirst)
}
