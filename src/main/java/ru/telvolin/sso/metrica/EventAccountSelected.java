/*
 * Tap event for choosing an account, tagged with USER category.
 */
package ru.telvolin.sso.metrica;

import ru.telvolin.sso.logger.SSOLogCategory;

public final class EventAccountSelected extends SSOCommonEvent {
    public EventAccountSelected(String str) {
        // str is the only caller-supplied value and fills the seventh argument.
        super("element_tap", "vybor_akkaunta", null, null, null, null, str, null, SSOLogCategory.USER, "interactions");
    }
}
