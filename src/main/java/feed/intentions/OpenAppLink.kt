/*
 * Maps a possibly null app link to a flow of feed effects for opening it. resolve sorts the link
 * by type. Eight link kinds go through authorizedFlow, which asks GetAuthorizedUrlInteractor for
 * an authorized URL when the flow is collected and rebuilds the same link kind around it. Every
 * other AppLink, and any AppLink3, is wrapped in OpenedAppLink unchanged. A null link, or one that
 * is neither AppLink nor AppLink3, yields a null flow rather than an empty one.
 */
package feed.intentions

import app.auth2.GetAuthorizedUrlInteractor
import app.deeplink.AnnouncementLink
import app.deeplink.AppLink
import app.deeplink.AppLink2
import app.deeplink.AppLink3
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LoginUrl
import app.deeplink.MainSiteUrl as MtsUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink
import feed2.FeedViewModel.Effect as Mutation
import feed2.FeedViewModel.Effect.OpenedAppLink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal data class OpenAppLink(
    private val appLink: AppLink2?
): FeedIntent {

    /**
     * Returns a flow that emits exactly one OpenedAppLink, or null when there is nothing to open;
     * the interactor is not called until the flow is collected.
     */
    fun resolve(
        getAuthorizedUrl: GetAuthorizedUrlInteractor
    ): Flow<Mutation>? = when (val link = appLink) {

        is AppLink -> {
            when (link) {

                // try to get an authorized link, otherwise, go further as usual
                is CashbackLink,
                is FeedLink,
                is GiftCardLink,
                is LoginUrl,
                is AnnouncementLink,
                is MtsUrl,
                is PremiumUrl,
                is SupportUrl -> authorizedFlow(link, getAuthorizedUrl)

                // just forward app link
                is PaymentUrl,
                is TicketlandUrl,
                is PlayStoreLink,
                is PdfUrl,
                is PhoneNumber,
                is BankLink,
                is UrlLink -> flowOf(OpenedAppLink(link))
                else -> flowOf(OpenedAppLink(link))
            }
        }

        is AppLink3 -> flowOf(OpenedAppLink(link))

        else -> null
    }

    private fun authorizedFlow(
        appLink: AppLink,
        getAuthorizedUrl: GetAuthorizedUrlInteractor,
    ) = flow {
        // runCatching turns any exception from the interactor into a failed Result, so the flow
        // still emits the original link instead of failing.
        val maybeAuthorizedUrl = runCatching {
            getAuthorizedUrl(appLink.toString())
        }

        val appLinkToEmit = if (maybeAuthorizedUrl.isSuccess) {
            val authorizedUrl = maybeAuthorizedUrl.getOrThrow()
            // The rebuilt link keeps its kind and swaps in the authorized URL, so a CashbackLink
            // whose lookup succeeds becomes CashbackLink(authorizedUrl); kinds outside the eight
            // routed here by resolve pass through as they are.
            when (appLink) {
                is CashbackLink -> CashbackLink(authorizedUrl)
                is GiftCardLink -> GiftCardLink(authorizedUrl)
                is LoginUrl -> LoginUrl(authorizedUrl)
                is FeedLink -> FeedLink(authorizedUrl)
                is AnnouncementLink -> AnnouncementLink(authorizedUrl)
                is MtsUrl -> MtsUrl(authorizedUrl)
                is PremiumUrl -> PremiumUrl(authorizedUrl)
                is SupportUrl -> SupportUrl(authorizedUrl)
                is PlayStoreLink,
                is PaymentUrl,
                is PdfUrl,
                is PhoneNumber,
                is TicketlandUrl,
                is BankLink,
                is UrlLink -> appLink
                else -> appLink
            }
        } else {
            appLink
        }

        OpenedAppLink(appLinkToEmit)
            .let { emit(it) }
    }
}
