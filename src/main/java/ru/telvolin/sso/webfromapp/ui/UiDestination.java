/*
 * Abstract base with no members, extended by the start, settings and close destinations.
 */
package ru.telvolin.sso.webfromapp.ui;

public abstract class UiDestination {
}
