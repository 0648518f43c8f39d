/*
 * Reports the ShowAppealLoad screen event to the view model's metrics reporter.
 */
package app.chat

import analytics5.SupportScreen

internal class LoadAppealsCoroutine(private val viewModel: AppealsViewModel) {
    suspend operator fun invoke() {
        viewModel.supportAppMetrica.report(SupportScreen.ShowAppealLoad)
    }
}
