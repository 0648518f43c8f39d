package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/** The account picker was shown. */
class EventAccountDialogOpened : SSOCommonEvent(
    actionGroup = "non_interactions",
    eventAction = "element_show",
    eventLabel = "vybor_akkaunta",
    category = SSOLogCategory.USER,
)
