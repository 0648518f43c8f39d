/*
 * Two cookie clearing modes, exposed through a cached EnumEntries list.
 */
package ru.telvolin.sso.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SSOCookiePolicy {
    CLEAR_ONLY_SSO_COOKIES,
    CLEAR_ALL_COOKIES;

    /**
     * Built once from values(), so getEntries returns the same read-only list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SSOCookiePolicy> getEntries() {
        return $ENTRIES;
    }
}
