/*
 * Connects the poll feature and its renderer in both directions. Each PollState is mapped to one
 * renderer state, and each renderer event is turned into a feature intention.
 */
package poll

import androidx.lifecycle.LifecycleOwner as z_2
import platform.Binder2
import platform.Renderer
import app.flower.Feature
import store.toConnection

internal class PollViewBinder(
    private val feature: Feature<PollFeature.PollIntention, PollFeature.PollState, PollFeature.PollSideEffect>,
    private val renderer: Renderer<PollRenderer.Event, PollRenderer.State>,
) : Binder2 {
    override fun z_2.observe() {
        bind(
            (feature to renderer).toConnection { state ->
                when {
                    state.isError -> PollRenderer.State.Error
                    !state.isNetworkAvailable -> PollRenderer.State.NoInternet
                    else -> PollRenderer.State.Loaded(
                        url = state.url,
                        isLoading = state.isLoading,
                        needReload = state.needReload,
                    )
                }
            },
        )

        bind(
            (renderer to feature).toConnection { reaction ->
                when (reaction) {
                    PollRenderer.Event.Close -> PollFeature.PollIntention.CloseIntention
                    // Each Rendered event sends ResumeIntention, whose LoadedEffect clears
                    // isLoading.
                    PollRenderer.Event.Rendered -> PollFeature.PollIntention.ResumeIntention
                    // Retry takes the network-change path, which sets needReload and
                    // isNetworkAvailable and clears isError.
                    PollRenderer.Event.Retry -> PollFeature.PollIntention.NetworkChangedIntention
                }
            },
        )
    }
}
