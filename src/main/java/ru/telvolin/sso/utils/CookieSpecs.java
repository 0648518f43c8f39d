package ru.telvolin.sso.utils;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class CookieSpecs {
    /**
     * Two entries share the name MTSWebSSO with different domains and paths.
     */
    public static final Set<SsoCookie> cookieSpecs = SetsKt.setOf(new SsoCookie[] {
            new SsoCookie("MTSWebSSO", ".sso.example", null),
            new SsoCookie("MTSWebSSO", ".auth.example", "/amserver"),
            new SsoCookie("MTSWebSSOPersistent", ".sso.example", null)
    });
}
