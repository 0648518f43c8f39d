/*
 * Provides one shared instance of an empty UtilsMarker implementation with no state.
 */
package ru.telvolin.sso.utils;

public final class DefaultMarker implements UtilsMarker {
    public static final DefaultMarker INSTANCE = new DefaultMarker();
}
