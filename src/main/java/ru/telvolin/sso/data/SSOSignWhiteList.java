/*
 * Membership test on a single string key.
 */
package ru.telvolin.sso.data;

import org.jetbrains.annotations.NotNull;

public interface SSOSignWhiteList {
    boolean contains(@NotNull String str);
}
