/*
 * Valueless asynchronous outcome, reported as either onComplete or onError.
 */
package ru.telvolin.sso.account;

import org.jetbrains.annotations.NotNull;

public interface SSOCompletable {
    void onComplete();

    void onError(@NotNull Exception exc);
}
