/*
 * Displays an HTML description in a WebView embedded in a Compose layout. newInstance stores the
 * HTML, onCreateView returns a bare ComposeView, and onViewCreated fills it with a themed, padded
 * column around WebContentScreen. WebContentScreen builds the WebView through createWebView, and
 * configureWebView attaches the long-press and touch handlers.
 */
package persondetails.modals

import base.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.badge2.DesignSystemTheme as AppTheme
import app.platform.viewBindingAutoCleared

/**
 * Shows the description HTML passed to [newInstance] (kept in the arguments) in a WebView hosted
 * inside Compose.
 */
class DescriptionFragment : BaseFragment() {

    /**
     * Held through the viewBindingAutoCleared delegate and assigned in newInstance, before the
     * fragment has a view.
     */
    private var description: String by viewBindingAutoCleared()

    private fun createWebView(
        fragment: DescriptionFragment,
        html: String,
        context: Context,
    ) = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Lets media in the HTML start playing without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        fragment.configureWebView(this)
        // A null base URL gives the page no origin, so relative links and resources in the HTML do
        // not resolve against any host.
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private fun configureWebView(webView: WebView) {
        // The listener returns true, so every long press counts as handled before the WebView
        // reacts to it.
        webView.setOnLongClickListener { consumeLongClick(it) }

        webView.isLongClickable = false

        webView.setOnTouchListener { view, event ->
            handleWebTouch(view, event)
        }
    }

    private fun consumeLongClick(view: View?): Boolean {
        return true
    }

    /**
     * Every branch returns false, so the WebView still receives and handles the event; the method
     * only changes whether the parent may take the gesture over.
     */
    private fun handleWebTouch(view: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                // Блокируем перехват жестов
                view.parent.requestDisallowInterceptTouchEvent(true)


                // While a finger is down or moving, the parent is asked not to intercept, so an
                // enclosing scroll container cannot steal the WebView's gestures.
                return false
            }
            MotionEvent.ACTION_UP -> {
                // Разрешаем перехват после действий
                view.parent.requestDisallowInterceptTouchEvent(false)

                return false
            }
            else -> return false
        }

    }
            /**
             * AndroidView runs the factory only when it first creates the view and there is no
             * update block, so a new htmlContent on recomposition does not reload the page.
             */
            @Composable
    fun WebContentScreen(htmlContent: String) {
        AndroidView(
            factory = { context ->
                createWebView(
                    fragment = this,
                    html = htmlContent,
                    context = context
                )
            }
        )
    }

    /**
     * The returned view must stay a ComposeView, because onViewCreated casts it to one.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Ties the composition to the view lifecycle rather than the fragment, so it is
            // disposed whenever the fragment's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
            setContent {
                AppTheme {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Below the WebView sits a fixed 16dp gap.
                        WebContentScreen(description)
                        Spacer(Modifier.height(16.dp))

                    }

                }
            }
        }
    }

    companion object {
        fun newInstance(description: String): DescriptionFragment = DescriptionFragment().apply {
            this.description = description
        }
    }
}
