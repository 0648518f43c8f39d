/*
 * When invoked, reports the scroll-down tap through the view model's support metrics.
 */
package app.chat

import analytics5.SupportScreen

class ViewModelLaunchLambda(private val viewModel: ChatFragmentViewModel) {
    suspend operator fun invoke() {
        viewModel.supportAppMetrica.invoke(SupportScreen.TapScrollDown)
    }
}
