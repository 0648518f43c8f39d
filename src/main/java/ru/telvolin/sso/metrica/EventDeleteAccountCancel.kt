package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** The user kept the account. */
class EventDeleteAccountCancel : SSOCommonEvent(
    actionGroup = "interactions",
    eventAction = "element_tap",
    eventLabel = "otmenit_udalenie",
    category = SSOLogCategory.USER,
)
