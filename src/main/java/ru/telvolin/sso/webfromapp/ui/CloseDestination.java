/*
 * Stateless UiDestination subclass, shared through its single INSTANCE field.
 */
package ru.telvolin.sso.webfromapp.ui;

public final class CloseDestination extends UiDestination {

    public static final CloseDestination INSTANCE = new CloseDestination();
}
