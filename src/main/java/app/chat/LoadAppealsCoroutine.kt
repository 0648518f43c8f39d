package app.chat

import analytics.SupportEvent

class LoadAppealsCoroutine(private val viewModel: AppealsViewModel) {
    suspend operator fun invoke() {
        // Only reports the analytics event; nothing is loaded in this call.
        viewModel.supportAppMetrica.report(SupportEvent.ShowAppealLoad)
    }
}
