/*
 * Tap event for adding an account, tagged with USER category.
 */
package ru.telvolin.sso.metrica;

import ru.telvolin.sso.logger.SSOLogCategory;

public final class EventAddAccount extends SSOCommonEvent {
    public EventAddAccount(String str) {
        // str is the only caller-supplied value and fills the seventh argument.
        super("element_tap", "dobavit_akkaunt", null, null, null, null, str, null, SSOLogCategory.USER, "interactions");
    }
}
