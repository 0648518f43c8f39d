/*
 * Declares an empty tag interface implemented by DefaultMarker and SharedMarker.
 */
package ru.telvolin.sso.utils;

public interface UtilsMarker {
}
