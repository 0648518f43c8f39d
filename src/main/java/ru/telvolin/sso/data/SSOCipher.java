/*
 * Reversible string transform; decrypt alone may return null.
 */
package ru.telvolin.sso.data;

import org.jetbrains.annotations.NotNull;

public interface SSOCipher {
    @NotNull
    String encrypt(@NotNull String str);

    String decrypt(@NotNull String str);
}
