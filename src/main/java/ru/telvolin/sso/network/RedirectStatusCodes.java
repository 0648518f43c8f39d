/*
 * Fixed set of four HTTP status codes.
 */
package ru.telvolin.sso.network;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class RedirectStatusCodes {
    public static final Set<Integer> redirectCodes = SetsKt.setOf(new Integer[]{302, 301, 303, 200});
}
