package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** A login through the web form was stored. */
class EventLoginNewSuccess : SSOCommonEvent(
    actionGroup = "conversions",
    eventAction = "confirmed",
    eventLabel = "uspeshnyi_vhod",
    category = SSOLogCategory.ACCOUNT_MANAGER,
)
