/*
 * Shows a web page in a WebView with JavaScript and DOM storage on, driven by ProductFaqViewModel.
 * The load is requested at attach. The view then loads or restores the page and toggles a progress
 * bar as the model's url and visibility flows emit. A WebViewController, registered as a
 * back-press callback, and the close button share onCloseClicked. That path removes the
 * controller, stops the chat and then performs back navigation.
 */
package app.chat

import ru.dortavo.mtsliveapp.R
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.util.setOnSingleClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@SuppressLint("SetJavaScriptEnabled")
internal class WebFragment : BindingFragment<FragmentWebBinding>() {
    val viewModel: ProductFaqViewModel by viewModels { requireActivity().productFaqViewModelFactory }
    private var webController: WebViewController? = null

    override val bindingFactory: (View) -> FragmentWebBinding = FragmentWebBinding::bind

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambdas let the controller read webController and the WebView later, because the
        // view and binding are only created after onCreate.
        val controller = WebViewController(::onCloseClicked, { webController }, { binding.webView }, this)
        webController = controller
        getBackPressedDispatcher().addCallback(this, controller)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = layoutInflater.inflate(R.layout.fragment_web, container, false)

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView history goes into this bundle, which onViewCreated later passes to
        // restoreState.
        binding.webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onAttach(context: Context) {
        // The load is started before any view exists; its result arrives through the url flow
        // collected in onViewCreated.
        viewModel.loadUrl(context.isNightMode)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the saved page if there is one, otherwise loads the url
        viewModel.url.onEach { url ->
            if (savedInstanceState != null) {
                // Any non-null saved bundle takes this branch, on every url emission, even if it
                // holds no WebView state.
                binding.webView.restoreState(savedInstanceState)
            } else {
                binding.webView.loadUrl(url)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.visibility.onEach { visible ->
            binding.progressBar.isVisible = visible
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        binding.webView.settings.apply {
            javaScriptEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        binding.webView.webViewClient = ChatWebViewClient(this)

        setupCloseButton()
    }

    private fun setupCloseButton() = binding.closeButton.setOnSingleClickListener { onCloseClicked() }

    private fun onCloseClicked() {
        // Removing the controller first makes onBackPressed skip it and go to the next handler,
        // instead of calling back into this path.
        webController?.remove()
        viewModel.stopChat()
        getBackPressedDispatcher().onBackPressed()
    }
}
