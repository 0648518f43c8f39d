/*
 * Shows an HTML description in a WebView embedded in Compose inside a Fragment. newInstance stores
 * the string, onCreateView returns a bare ComposeView, and onViewCreated sets its themed content:
 * a padded column holding WebContentScreen and a spacer. createWebView builds the WebView and
 * loads the HTML, and configureWebView blocks long-press selection and keeps ancestors from taking
 * touches during a gesture.
 */
package app.venue.description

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
import base.BaseFragment

class DescriptionFragment : BaseFragment() {

    private var description: String by viewBindingAutoCleared()

    @Composable
    fun WebContentScreen(htmlContent: String) {
        // The factory runs once, when the view is first created; with no update block, a later
        // htmlContent is not reloaded.
        AndroidView(
            factory = { context ->
                createWebView(htmlContent, context)
            }
        )
    }

    private fun createWebView(htmlContent: String, context: Context): WebView {
        return WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            isVerticalScrollBarEnabled=false
            isHorizontalScrollBarEnabled=false
            configureWebView(this)
            // Null base and history URLs leave relative links in the HTML nothing to resolve
            // against.
            loadDataWithBaseURL(
                null,
                htmlContent,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    private fun configureWebView(webView: WebView) {
        // Disable selection completely
        webView.setOnLongClickListener {
            // Returning true consumes the long press so that no selection or context menu starts.
            true
        }

        // Disable text selection
        webView.isLongClickable = false

        // Keep the parent from intercepting touches while the finger is down or moving
        webView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_MOVE -> {
                    // Stops the parent from intercepting, so drags reach the WebView rather than a
                    // scrolling ancestor.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }

                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the event to the WebView's own handling, so scrolling and
            // taps still work.
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No layout is inflated; the content is set in onViewCreated, where viewLifecycleOwner
        // exists.
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).apply {
            // Ties disposal of the composition to the destruction of the view lifecycle.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner)
            )
            setContent {
                AppTheme {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The spacer adds 16 dp below the page.
                        WebContentScreen(description)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Sets description on the new instance right after construction.
         */
        fun newInstance(description: String): DescriptionFragment = DescriptionFragment().apply {
            this.description = description
        }
    }
}
