/*
 * Navigation event for account selection that carries the outgoing event id and holds SSO
 * settings.
 */
package app.auth2

import navigation.NavEvent
import ru.telvolin.sso.data.SSOSettings

interface SelectAccountModule : NavEvent {
    class SelectAccountModuleImpl(
        outSelectAccountEventId:String,
        private val ssoSettings: SSOSettings
    ) : SelectAccountModule {
        val eventId = outSelectAccountEventId
    }
}
