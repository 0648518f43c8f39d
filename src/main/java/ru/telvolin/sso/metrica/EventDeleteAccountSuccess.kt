package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** An account was removed from the device. */
class EventDeleteAccountSuccess : SSOCommonEvent(
    actionGroup = "conversions",
    eventAction = "confirmed",
    eventLabel = "udalenie_akkaunta",
    category = SSOLogCategory.ACCOUNT_MANAGER,
)
