package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** The user asked to delete an account. */
class EventDeleteAccount : SSOCommonEvent(
    actionGroup = "interactions",
    eventAction = "element_tap",
    eventLabel = "udalit_akkaunt",
    category = SSOLogCategory.USER,
)
