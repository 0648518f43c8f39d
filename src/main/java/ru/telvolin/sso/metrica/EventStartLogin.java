/*
 * Show event for the login element, with a caller-chosen category.
 */
package ru.telvolin.sso.metrica;

import ru.telvolin.sso.logger.SSOLogCategory;

public final class EventStartLogin extends SSOCommonEvent {
    public EventStartLogin(String str, SSOLogCategory category) {
        // str fills the seventh argument.
        super("element_show", "login", null, null, null, null, str, null, category, "non_interactions");
    }
}
