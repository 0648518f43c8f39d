/*
 * Turns promo page actions into navigation commands for an MVI store whose state never changes.
 * For each action, the effect handler picks one effect from the state's event ids and promo URL.
 * The reducer returns the state as it is, and the command factory maps each effect to exactly one
 * command.
 */
package app.promo

import android.net.Uri
import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import app.content.PromoPageModel
import app.deeplink.AppLink
import app.deeplink.LinkParser
import mvi.MviStore
import app.promo.PromoPageStore.Action.ClosePromo
import app.promo.PromoPageStore.Action.PrimaryAction
import app.promo.PromoPageStore.Command.*
import app.promo.PromoPageStore.Effect.*

class PromoPageStore(
    initialState: State,
    linkParser: LinkParser<AppLink>
) : MviStore<PromoPageStore.Action, PromoPageStore.Effect, PromoPageStore.State, PromoPageStore.Command>(
    initialState = initialState,
    effectHandler = { _, action, state ->
        when (action) {
            // Example: with customerEventId "c1" and wishlistEventId "w1" both set, the result is
            // CustomerEventEffect("c1") and the URL is ignored. With both null, a valid URL that
            // the parser rejects and whose host holds the feed substring gives FeedEffect.
            PrimaryAction -> {
                with(state.promoPage.url) {
                    // A null URL skips parsing, leaving link null.
                    val link = this?.let { linkParser.parse(it) }
                    // Event ids take precedence over the promo link
                    MutableLiveData<PromoPageStore.Effect>(
                        when {
                            state.customerEventId != null -> CustomerEventEffect(state.customerEventId)
                            state.wishlistEventId != null -> WishlistEventEffect(state.wishlistEventId)
                            link != null -> DeeplinkEffect(link)
                            // This branch is reached only when the parser returned null, so a
                            // missing or invalid URL closes the promo.
                            this == null || !this.isValidUrl -> NoEffect
                            this.isFeedLink -> FeedEffect(this)
                            else -> UrlEffect(this)
                        }
                    )
                }
            }
            // Closing goes through NoEffect, so it ends in the same CloseCommand as an unusable
            // URL.
            ClosePromo -> MutableLiveData<PromoPageStore.Effect>(NoEffect)
        }
    },
    reducer = { state, _ ->
        state
    },
    commandFactory = { _, effect, _ ->
        when (effect) {
            is CustomerEventEffect -> EventCommand(effect.eventId)
            is DeeplinkEffect -> DeeplinkCommand(effect.promoUrl)
            is FeedEffect -> FeedCommand(effect.feedUrl)
            is UrlEffect -> UrlCommand(effect.url)
            NoEffect -> CloseCommand
            is WishlistEventEffect -> WishlistCommand(effect.eventId)
        }
    }
) {
    data class State(
        val promoPage: PromoPageModel,
        val customerEventId: String?,
        val wishlistEventId: String?,
    )

    enum class Action {
        ClosePromo,
        PrimaryAction
    }

    sealed interface Effect {
        object NoEffect : Effect

        class UrlEffect(val url: String) : Effect
        class DeeplinkEffect(val promoUrl: AppLink) : Effect
        class FeedEffect(val feedUrl: String) : Effect
        class CustomerEventEffect(val eventId: String) : Effect
        class WishlistEventEffect(val eventId: String) : Effect
    }

    sealed class Command {
        object CloseCommand : Command()

        class UrlCommand(val url: String) : Command()
        class DeeplinkCommand(val deeplink: AppLink) : Command()
        class FeedCommand(val feedUrl: String) : Command()
        class EventCommand(val eventId: String) : Command()
        class WishlistCommand(val eventId: String) : Command()

    }

    private companion object {
        val String.isValidUrl: Boolean get() = URLUtil.isValidUrl(this)
        /**
         * A URL without a parsable host counts as not a feed link.
         */
        val String.isFeedLink: Boolean get() = Uri.parse(this).host?.contains("feed.example") ?: false
    }
}
