/*
 * Turns a tapped promo banner into a flow of feed effects. A non-null alias takes priority and
 * yields a single OpenedEvent. Otherwise LinkParser parses the banner url, and the parsed link
 * follows the same routing as OpenAppLink: eight link kinds get an authorized URL when the flow is
 * collected, and the rest are opened unchanged.
 */
package feed.intentions

import app.auth2.GetAuthorizedUrlInteractor
import app.content.PromoBanner
import app.deeplink.AnnouncementLink
import app.deeplink.AppLink
import app.deeplink.AppLink2
import app.deeplink.AppLink3
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LinkParser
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
import feed2.FeedViewModel.Effect.OpenedEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal data class OpenPromoBanner(
    private val promoBanner: PromoBanner
): FeedIntent {

    fun resolve(
        linkParser: LinkParser<*>,
        getAuthorizedUrl: GetAuthorizedUrlInteractor
    ): Flow<Mutation>? {
        // Read once into a local so the null check below smart-casts it for OpenedEvent.
        val alias = promoBanner.alias
        return when {
            // For example, a banner with both an alias and a url emits only OpenedEvent(alias),
            // and its url is never parsed.
            alias != null -> flowOf(OpenedEvent(alias))

            else -> {
                // The safe call makes the result null whenever the parser returns null, so such a
                // banner produces no flow and no effect.
                linkParser.parse(promoBanner.url)?.toAuthorizedFlow(getAuthorizedUrl)
            }
        }
    }

    /**
     * Extension on the parsed link; returns null for a link that is neither AppLink nor AppLink3.
     */
    private fun AppLink2.toAuthorizedFlow(
        getAuthorizedUrl: GetAuthorizedUrlInteractor,
    ): Flow<Mutation>? = when (val link = this) {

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

        is AppLink3 -> flowOf(OpenedAppLink(this))

        else -> null
    }

    private fun authorizedFlow(
        appLink: AppLink,
        getAuthorizedUrl: GetAuthorizedUrlInteractor,
    ) = flow {
        // An exception from the interactor becomes a failed Result and the original link is
        // emitted in its place, so the flow still emits one OpenedAppLink instead of failing.
        val maybeAuthorizedUrl = runCatching {
            getAuthorizedUrl(appLink.toString())
        }

        val appLinkToEmit = if (maybeAuthorizedUrl.isSuccess) {
            val authorizedUrl = maybeAuthorizedUrl.getOrThrow()
            // Each authorizable kind is rebuilt as the same kind around the authorized URL, so a
            // GiftCardLink becomes GiftCardLink(authorizedUrl); every other kind is emitted as it
            // was parsed.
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
