/*
 * Wires the web detail feature and its renderer together for a lifecycle. Feature states flow to
 * the renderer as renderer states, and renderer reactions flow back as feature intentions, each
 * over its own connection.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2

class WebDetailBinder(
    private val renderer: WebDetailRenderer,
    private val feature: Feature<WebDetailFeature.Intention, WebDetailFeature.State, WebDetailFeature.SideEffect>
) : Binder2 {

    override fun LifecycleOwner.observe() {
        bind((feature to renderer).toConnection { mapState(it) })
        bind((renderer to feature).toConnection { mapReaction(it) })
    }

    private fun mapState(newState: WebDetailFeature.State): WebDetailRenderer.State {
        // Empty becomes Failed, whose about:blank URL clears the page while the no-network view is
        // shown.
        return when (newState) {
            is WebDetailFeature.State.Loading -> WebDetailRenderer.State.Loading(newState.url)
            is WebDetailFeature.State.Ready -> WebDetailRenderer.State.Loaded(newState.url)
            is WebDetailFeature.State.Empty -> WebDetailRenderer.State.Failed
        }
    }

    private fun mapReaction(reaction: WebDetailRenderer.Reaction): WebDetailFeature.Intention {
        // The when must cover every Reaction subtype, so adding a reaction needs a branch here.
        return when (reaction) {
            WebDetailRenderer.Reaction.BackPressed -> WebDetailFeature.Intention.Back
            // Retry restarts the feature with Init rather than reloading the WebView directly.
            WebDetailRenderer.Reaction.RetryClick -> WebDetailFeature.Intention.Init
            is WebDetailRenderer.Reaction.PageFinished -> WebDetailFeature.Intention.Navigate(
                reaction.url
            )

            is WebDetailRenderer.Reaction.InternalUrl -> WebDetailFeature.Intention.UrlChanged(
                reaction.url
            )

            is WebDetailRenderer.Reaction.ExternalUrl -> WebDetailFeature.Intention.Resolve(
                reaction.url
            )
        }
    }
}
