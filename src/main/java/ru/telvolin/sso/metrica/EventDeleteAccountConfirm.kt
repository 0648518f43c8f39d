package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** The user confirmed the deletion. */
class EventDeleteAccountConfirm : SSOCommonEvent(
    actionGroup = "interactions",
    eventAction = "element_tap",
    eventLabel = "podtverdit_udalenie",
    category = SSOLogCategory.USER,
)
