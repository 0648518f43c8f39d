/*
 * Marker interface in the urlhandlers package that declares no methods.
 */
package ru.telvolin.profile.ui.common.urlhandlers;

public interface UrlHandler {
}
