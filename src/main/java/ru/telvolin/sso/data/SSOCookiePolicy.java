package ru.telvolin.sso.data;

import m8.a_2;
import m8.b_2;

import org.jetbrains.annotations.NotNull;

public enum SSOCookiePolicy {
    CLEAR_ONLY_SSO_COOKIES,
    CLEAR_ALL_COOKIES;

    /**
     * Built once from values(); getEntries always returns this same object.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2<SSOCookiePolicy> getEntries() {
        return $ENTRIES;
    }
}
