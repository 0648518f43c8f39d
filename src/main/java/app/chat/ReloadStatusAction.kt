/*
 * Reports the ShowAppealsDetail support screen through the host's supportAppMetrica call.
 */
package app.chat

import analytics5.SupportScreen

class ReloadStatusAction(
    private val host: AppealDetailViewModel
) {
    suspend operator fun invoke() {
        host.supportAppMetrica(SupportScreen.ShowAppealsDetail)
    }
}
