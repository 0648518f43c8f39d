/*
 * Declares migrate, which takes a client id and reports an SSOAccount through a callback.
 */
package ru.telvolin.sso.usecases;

import ru.telvolin.sso.account.SSOCallback;
import ru.telvolin.sso.data.SSOAccount;

public interface AccountMigrator {
    void migrate(String clientId, SSOCallback<SSOAccount> callback);
}
