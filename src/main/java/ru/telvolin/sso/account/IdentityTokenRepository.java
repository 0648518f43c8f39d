/*
 * Contract for an account store that lists, adds and removes SSOAccount entries and delivers ID
 * tokens asynchronously through SSOCallback, with SSOCompletable used where no value is returned.
 */
package ru.telvolin.sso.account;

import androidx.annotation.Keep;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.sso.data.SSOAccount;

public interface IdentityTokenRepository {
    @NotNull
    List<SSOAccount> getAccounts();

    @Keep
    void getIdToken(@NotNull String accountId, @NotNull String clientId, @NotNull SSOCallback<String> callback);

    void addAccount(@NotNull SSOAccount account, @NotNull SSOCompletable completable);

    void remove(@NotNull SSOAccount account);

    void removeByMsisdn(@NotNull String msisdn);

    void logout();

    @NotNull
    String getDeviceId();

    void migrate(@NotNull String str, @NotNull SSOCallback<SSOAccount> callback);

    SSOAccount getCurrentAccount();
}
