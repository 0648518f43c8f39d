/*
 * A suspending extension on ChatFragmentViewModel whose only action is to report
 * SupportScreen.TapDeclineCameraRepeat through supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

suspend fun ChatFragmentViewModel.initialLoad() {
    supportAppMetrica.invoke(SupportScreen.TapDeclineCameraRepeat)
}
