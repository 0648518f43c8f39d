/*
 * Ties the feed event screen to a lifecycle owner through six connections, each joining a source
 * to a target through a mapping function. Renderer actions become feature intentions and also
 * analytics events. Feature states become view states, and feature side effects, back presses and
 * shared bus events become renderer events. The renderer is therefore the source of actions and
 * also the target of states and events. Each mapper returns null for items that have no
 * counterpart on the target side.
 */
package feedevent

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.callback.BroadcastEvent
import app.eventbus.asObserver
import app.events2.ScreenEvent
import app.events2.ScreenEvent5
import app.flower.Feature
import app.flower.toConnection
import app.platform.OnBackPressedEventDispatcher
import bank.NoBankAppInstalled
import binder.Binder
import eventbus.LifecycleAwareEventBus
import eventbus.asFlow
import feedevent.FeedEventRenderer.Action

internal class FeedEventBinder(
    private val feature: Feature<FeedEventFeature.Intention, FeedEventFeature.State, FeedEventFeature.Output>,
    private val renderer: FeedEventRenderer,
    private val onBackPressedEventDispatcher: OnBackPressedEventDispatcher,
    private val analyticsTracker: ProfileReporter,
    private val filters: List<String>,
    private val eventBus: LifecycleAwareEventBus,
    private val inEventId: String
) : Binder {

    /**
     * Six bindings are made on each call, and all of them are tied to this lifecycle owner.
     */
    override fun LifecycleOwner.observe() {
        bindSharedEvents(this)
        bindFeatureReactions(this)
        bindFeatureStates(this)
        bindBackPressed(this)
        bindSideEffects(this)
        bindAnalytics(this)
    }

    /**
     * Analytics here come from renderer actions, not from feature outputs. The reporter is turned
     * into a collector so that it can be the target of the connection.
     */
    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            (renderer to analyticsTracker.toCollector())
                .toConnection { mapReactionToAnalytics(it) }
        )
    }

    /**
     * Only two actions produce analytics. Created reports the filters this binder was built with,
     * and HasUrl reports ScreenEvent5.Default. Every other action gives null.
     */
    private fun mapReactionToAnalytics(reaction: Action) = when (reaction) {
        Action.Created -> ScreenEvent.ScreenFilterEvent(filters)
        is Action.HasUrl -> ScreenEvent5.Default
        is Action.Analytics,
        Action.Close,
        is Action.OpenLink,
        is Action.Share,
        is Action.CanGoBack,
        Action.ShoppingWidget,
        Action.Tickets,
        Action.Refresh,
        is Action.OpenUrl,
        Action.PageFinished,
        Action.Afisha,
        Action.ContactUs,
        is Action.Navigate -> null
    }

    private fun bindSharedEvents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            (eventBus.asFlow(lifecycleOwner, inEventId) to renderer.asObserver<FeedEventRenderer.FeedEvent>())
                .toConnection {
                    mapSharedEvent(it)
                }
        )
    }

    /**
     * Only NoBankAppInstalled from the bus reaches the renderer, as ShowNoBankAppInstalled; any
     * other broadcast event gives null.
     */
    private fun mapSharedEvent(sharedEvent: BroadcastEvent): FeedEventRenderer.FeedEvent? =
        when (sharedEvent) {
            is NoBankAppInstalled -> FeedEventRenderer.FeedEvent.ShowNoBankAppInstalled
            else -> null
        }

    private fun bindBackPressed(lifecycleOwner: LifecycleOwner) {
        // Each back press goes to the renderer, which asks the page whether it can go back.
        lifecycleOwner.bind(
            (onBackPressedEventDispatcher to renderer.asObserver<FeedEventRenderer.FeedEvent>())
                .toConnection { FeedEventRenderer.FeedEvent.BackPressed }
        )
    }

    private fun bindFeatureReactions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            (renderer to feature)
                .toConnection { mapReactionToFeatureAction(it) }
        )
    }

    /**
     * Translates each renderer action into a feature intention. For example, HasUrl carrying a url
     * becomes Load with that url, while Refresh becomes Load with no argument. OpenUrl and
     * OpenLink both become ExternalLink. Tickets, Afisha and ShoppingWidget map to IgnoreSignal,
     * Ignore and IgnoreEvent, so they still reach the feature. Created is the only action that
     * gives null.
     */
    private fun mapReactionToFeatureAction(reaction: Action) = when (reaction) {
        is Action.HasUrl -> FeedEventFeature.Intention.Load(reaction.hasUrl)
        Action.PageFinished -> FeedEventFeature.Intention.StopLoading
        Action.Refresh -> FeedEventFeature.Intention.Load()
        is Action.Navigate -> FeedEventFeature.Intention.NavigateUrl(reaction.url)
        is Action.Share -> FeedEventFeature.Intention.ShareContent(reaction.title, reaction.url)
        Action.Close -> FeedEventFeature.Intention.CloseRequested
        is Action.CanGoBack -> FeedEventFeature.Intention.Resume(reaction.canGoBack)
        is Action.Analytics -> FeedEventFeature.Intention.ParseWebEvent(reaction.url, reaction.data)
        Action.ContactUs -> FeedEventFeature.Intention.SyncSupport
        Action.Tickets -> FeedEventFeature.Intention.IgnoreSignal
        is Action.OpenUrl -> FeedEventFeature.Intention.ExternalLink(reaction.url)
        is Action.OpenLink -> FeedEventFeature.Intention.ExternalLink(reaction.url)
        Action.Afisha -> FeedEventFeature.Intention.Ignore
        Action.Created -> null
        Action.ShoppingWidget -> FeedEventFeature.Intention.IgnoreEvent
    }

    private fun bindFeatureStates(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            (feature to renderer)
                .toConnection { mapStateToRenderModel(it) }
        )
    }

    /**
     * Initial produces no view state. Every other state carries its authenticated flag into the
     * view state, and Ready also passes its eventUrl to Link.
     */
    private fun mapStateToRenderModel(state: FeedEventFeature.State) = when (state) {
        is FeedEventFeature.State.Initial -> null
        is FeedEventFeature.State.Loading -> FeedEventRenderer.ViewState.Loading(state.authenticated)
        is FeedEventFeature.State.Ready -> FeedEventRenderer.ViewState.Link(state.eventUrl, state.authenticated)
        is FeedEventFeature.State.UrlChanged -> FeedEventRenderer.ViewState.Idle(state.authenticated)
    }

    /**
     * Side effects reach the renderer as renderer events, on the same observer type that back
     * presses and bus events use.
     */
    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bind(
            (feature.sideEffects to renderer.asObserver<FeedEventRenderer.FeedEvent>())
                .toConnection { mapSideEffectToShared(it) }
        )
    }

    /**
     * Only four side effects reach the renderer: ShowPremium becomes Reload, Continue becomes
     * PremiumAuthNeeded, Refresh becomes NavigateBack and Hide becomes EnableMtsBank. All the
     * others, including WebEventOutput and ShowError, give null.
     */
    private fun mapSideEffectToShared(sideEffect: FeedEventFeature.Output) = when (sideEffect) {
        FeedEventFeature.Output.Dismissed -> null
        is FeedEventFeature.Output.DialPhone -> null
        FeedEventFeature.Output.OpenTickets -> null
        FeedEventFeature.Output.NoAction -> null
        is FeedEventFeature.Output.OpenLink -> null
        is FeedEventFeature.Output.WebEventOutput -> null
        FeedEventFeature.Output.ShowAuth -> null
        FeedEventFeature.Output.ShowPremium -> FeedEventRenderer.FeedEvent.Reload
        FeedEventFeature.Output.Continue -> FeedEventRenderer.FeedEvent.PremiumAuthNeeded
        FeedEventFeature.Output.Refresh -> FeedEventRenderer.FeedEvent.NavigateBack
        FeedEventFeature.Output.Hide -> FeedEventRenderer.FeedEvent.EnableMtsBank
        FeedEventFeature.Output.ShowError -> null
    }
}
