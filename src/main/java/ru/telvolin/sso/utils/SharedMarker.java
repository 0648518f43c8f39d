/*
 * Provides one shared instance of an empty UtilsMarker implementation with no state.
 */
package ru.telvolin.sso.utils;

public final class SharedMarker implements UtilsMarker {
    public static final SharedMarker INSTANCE = new SharedMarker();
}
