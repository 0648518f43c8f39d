/*
 * Reacts to connectivity changes by showing either the content container or the no-internet view.
 * When the connection comes back, it reloads the current WebView URL with default headers. The
 * previous state is stored in the view model, so a reload fires only on a change from disconnected
 * to connected, never on repeated true calls.
 */
package ru.telvolin.profile.ui.common

import android.view.View
import ru.telvolin.profile.databinding.ProfileFragmentBinding
import ru.telvolin.profile.utils.defaultHeaders

internal class ConnectionStateHandler(private val binding: ProfileFragmentBinding,
                             private val fragment: WebViewFragment<*>) : (Boolean) -> Unit {

    override fun invoke(isConnected: Boolean) {
        binding.contentContainer.visibility = if (isConnected) View.VISIBLE else View.GONE
        binding.noInternetView.visibility = if (isConnected) View.GONE else View.VISIBLE
        if (fragment.viewModel.isConnected != isConnected && isConnected) {
            fragment.viewModel.webViewHolder.value?.url?.let {
                WebViewModel.postLoad(
                    LoadUrlAction(
                        urlHeaders = defaultHeaders(),
                        viewModel = fragment.viewModel,
                        url = it
                    )
                )
            }
        }
        fragment.viewModel.isConnected = isConnected
    }
}
