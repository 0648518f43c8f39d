package ru.telvolin.sso.utils;

import java.util.Set;

import kotlin.collections.b0_2;

public abstract class CookieSpecs {
    /**
     * Two entries share the name MTSWebSSO but use different constructors.
     */
    public static final Set<SsoCookie> cookieSpecs = b0_2.h(new SsoCookie[] {
            new SsoCookie("MTSWebSSO", 8),
            new SsoCookie("MTSWebSSO", ".auth.example", "/amserver"),
            new SsoCookie("MTSWebSSOPersistent", 12)
    });
}
