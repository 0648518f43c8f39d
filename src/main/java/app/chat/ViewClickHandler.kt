/*
 * Ignores the clicked view and launches LoadSettingsLambda for the fragment's view model, passing
 * null.
 */
package app.chat

import android.view.View

class ViewClickHandler(
    private val fragment: ChatFragment,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        LifecycleLaunchUtils.launchWithLifecycle(viewModel, LoadSettingsLambda(viewModel, null))
    }
}
