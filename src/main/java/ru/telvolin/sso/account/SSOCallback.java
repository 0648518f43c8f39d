/*
 * Asynchronous result: exactly one of onComplete with a value or onError.
 */
package ru.telvolin.sso.account;

import org.jetbrains.annotations.NotNull;

public interface SSOCallback<T> {
    void onComplete(T t);

    void onError(@NotNull Exception exc);
}
