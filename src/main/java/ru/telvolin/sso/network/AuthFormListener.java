/*
 * Auth form outcome: an AuthResult on success or an Exception.
 */
package ru.telvolin.sso.network;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.sso.data.AuthResult;

public interface AuthFormListener {
    void onAuthError(@NotNull Exception exc);

    void onAuthSuccess(@NotNull AuthResult authResult);
}
