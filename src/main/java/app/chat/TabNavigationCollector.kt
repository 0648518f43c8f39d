package app.chat

import analytics5.SupportScreen

class TabNavigationCollector(
    private val tabType: ServiceName,
    private val viewModel: SupportViewModel
) {
    suspend operator fun invoke() {
        // Each tab sends its own tap event to AppMetrica and waits for the report call to finish.
        when (tabType) {
            ServiceName.APPEALS -> viewModel.supportAppMetrica.reportEvent(SupportScreen.TapMyAppeals)
            ServiceName.CALLS -> viewModel.supportAppMetrica.reportEvent(SupportScreen.TapCall)
            ServiceName.CHAT -> viewModel.supportAppMetrica.reportEvent(SupportScreen.TapChat)
            ServiceName.SUPPORT -> viewModel.supportAppMetrica.reportEvent(SupportScreen.TapHelp)
        }
    }
}
