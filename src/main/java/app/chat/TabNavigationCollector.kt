package app.chat

import analytics5.SupportScreen

class TabNavigationCollector(
    private val tabType: ServiceName,
    private val viewModel: SupportViewModel
) {
    suspend operator fun invoke() {
        // Each tab sends its own tap event to AppMetrica and waits for the report call to finish.
        when (tabType) {
            ServiceName.MYAPPEALS -> viewModel.analyticsReporter.supportAppMetrica(SupportScreen.TAP_MY_APPEALS)
            ServiceName.CALL -> viewModel.analyticsReporter.supportAppMetrica(SupportScreen.TAP_CALL)
            ServiceName.CHAT -> viewModel.analyticsReporter.supportAppMetrica(SupportScreen.TAP_CHAT)
            ServiceName.HELP -> viewModel.analyticsReporter.supportAppMetrica(SupportScreen.TAP_HELP)
        }
    }
}
