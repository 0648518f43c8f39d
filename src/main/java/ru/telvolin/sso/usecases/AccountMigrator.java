package ru.telvolin.sso.usecases;

import ru.telvolin.sso.account.SSOCallback;

public interface AccountMigrator {
    /**
     * Results come back through the callback; the method returns nothing.
     */
    void migrate(String clientId, SSOCallback callback);
}
