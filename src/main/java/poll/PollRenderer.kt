/*
 * Turns the poll state into Compose UI and user actions into events. The renderer starts in a
 * Loaded state with an empty url and the spinner on, so nothing loads until a real url arrives.
 * The composition is set up once, at construction, and it recomposes the sheet on every new value
 * of stateFlow. Every button and the web view report back only through react, with the events
 * Close, Retry and Rendered.
 */
package poll

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import app.badge2.DesignSystemTheme
import platform.Renderer
import ru.dortavo.mtsliveapp.R

/**
 * The poll sheet: the survey page in a web view under a close button, or a message with a retry
 * when the page can't be shown. A finished page load is reported as [Event.Rendered].
 */
class PollRenderer(
    lifecycleOwner: LifecycleOwner,
    view: ComposeView,
) : Renderer<PollRenderer.Event, PollRenderer.State>(lifecycleOwner, State.Loaded(url = "", isLoading = true, needReload = false)) {

    /**
     * Bundles the two constructor arguments so a caller can pass them as one value.
     */
    class Deps(val lifecycleOwner: LifecycleOwner, val view: ComposeView)

    sealed interface State {
        object Error : State
        object NoInternet : State
        data class Loaded(val url: String, val isLoading: Boolean, val needReload: Boolean) : State
    }

    enum class Event { Close, Rendered, Retry }

    /**
     * Setting the content in init means the view shows the initial Loaded state as soon as the
     * renderer is built.
     */
    init {
        view.setContent {
            DesignSystemTheme {
                val state by stateFlow.collectAsState()
                Sheet(state)
            }
        }
    }

    @Composable
    private fun Sheet(state: State) {
        Column(Modifier.fillMaxWidth().background(DesignSystemTheme.colors.backgroundPrimary)) {
            // The close button sits outside the state switch, so it shows in every state,
            // including Error and NoInternet.
            IconButton(onClick = { react(Event.Close) }, modifier = Modifier.align(Alignment.End)) {
                Icon(painterResource(R.drawable.ic_close), contentDescription = stringResource(R.string.poll_close))
            }
            when (state) {
                is State.Loaded -> Page(state)
                State.Error -> Message(R.string.content_error_title)
                State.NoInternet -> Message(R.string.poll_no_internet)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    private fun Page(state: State.Loaded) {
        // The page area has a fixed 480dp height, so the sheet keeps the same size while the page
        // loads.
        Box(Modifier.fillMaxWidth().height(480.dp)) {
            // A one-slot array, kept across recompositions by remember, holds the WebView made in
            // the factory so that the reload effect below can reach it.
            val webView = remember { arrayOfNulls<WebView>(1) }
            // The update step calls loadUrl only when the url is non-empty and the WebView has no
            // url yet. An empty url therefore loads nothing, and once a page has loaded, a
            // different url in a later state does not replace it.
            AndroidView(
                factory = { context ->
                    WebView(context).apply {
                        // The survey page needs JavaScript; the SuppressLint above only silences
                        // the lint warning for this setting.
                        settings.javaScriptEnabled = true
                        webViewClient = object : WebViewClient() {
                            // Fires for every finished load, reloads included, so Rendered can
                            // arrive more than once.
                            override fun onPageFinished(view: WebView?, url: String?) = react(Event.Rendered)
                        }
                        webView[0] = this
                    }
                },
                update = { if (state.url.isNotEmpty() && it.url == null) it.loadUrl(state.url) },
                modifier = Modifier.fillMaxWidth().height(480.dp),
            )
            // A restored network reloads the page once.
            LaunchedEffect(state.needReload) { if (state.needReload) webView[0]?.reload() }
            // The spinner is drawn over the centre of the web view for as long as isLoading is
            // true.
            if (state.isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    @Composable
    private fun Message(title: Int) {
        Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(title), color = DesignSystemTheme.colors.textPrimary)
            // The same Retry event is sent from both the Error and NoInternet messages.
            Button(onClick = { react(Event.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                Text(stringResource(R.string.retry))
            }
        }
    }
}
