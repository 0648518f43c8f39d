/*
 * Turns support-screen actions into navigation. Moves within the tab go through tabRouter, while
 * the user-agreement web page and the phone and email intents go through rootRouter. Events that
 * are not SupportAction are declined by returning false.
 */
package refund

import app.di7.SupportFeature
import app.navigation.intent.DialIntent
import app.navigation.intent.MailIntent
import app.di2.WebDetailScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import tickets.OrdersScreen

internal class UserAgreementInteractor(
    private val rootRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val userAgreementTitle: String,
    private val ticketlandUserAgreementUrl: String
) : Navigator() {
    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is SupportAction) return false
        when (event) {
            SupportAction.NavigateBack -> tabRouter.exit()
            SupportAction.ShowedSupport -> tabRouter.navigateTo(SupportFeature)
            // Opens the agreement URL and title given to the constructor in a web screen with its
            // navigation bar shown.
            SupportAction.ShowUserAgreement ->
                rootRouter.navigateTo(
                    WebDetailScreen(
                        url = ticketlandUserAgreementUrl,
                        showNavBar = true,
                        title = userAgreementTitle
                    )
                )
            is SupportAction.ContactByPhone -> rootRouter.navigateTo(DialIntent(event.phone))
            is SupportAction.ContactByEmail -> rootRouter.navigateTo(MailIntent(event.email))
            is SupportAction.ReturnedToTickets -> tabRouter.backTo(OrdersScreen.newScreen())
        }
        // Every SupportAction branch counts as handled.
        return true
    }
}
