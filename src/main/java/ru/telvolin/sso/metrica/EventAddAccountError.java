/*
 * Rejection event for adding an account, with no category.
 */
package ru.telvolin.sso.metrica;

public final class EventAddAccountError extends SSOCommonEvent {
    public EventAddAccountError(String str) {
        // str fills the third argument here.
        super("rejected", "dobavlenie_akkaunta", str, null, null, null, null, null, null, "non_interactions");
    }
}
