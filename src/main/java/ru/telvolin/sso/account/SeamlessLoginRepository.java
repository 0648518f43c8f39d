/*
 * Drives seamless login for one account, reporting through AuthFormListener, with separate cancel
 * and destroy steps.
 */
package ru.telvolin.sso.account;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.sso.data.SSOAccount;
import ru.telvolin.sso.network.AuthFormListener;

public interface SeamlessLoginRepository {
    void cancel();

    void destroy();

    void loginSeamless(@NotNull SSOAccount account, @NotNull AuthFormListener authFormListener);
}
