/*
 * Declares a closed set of actions, each usable as a NavEvent; two carry a phone or email string,
 * four are singletons.
 */
package refund

import navigation.NavEvent

/**
 * База действий для внешней навигации
 */
sealed interface SupportAction : NavEvent {
    class ContactByPhone(val phone: String) : SupportAction
    class ContactByEmail(val email: String) : SupportAction
    data object NavigateBack : SupportAction
    data object ReturnedToTickets : SupportAction
    data object ShowUserAgreement : SupportAction
    data object ShowedSupport : SupportAction
}
