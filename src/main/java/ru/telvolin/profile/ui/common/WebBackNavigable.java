/*
 * Contract for an object whose back navigation is checked with canGoBack and carried out with
 * goBack.
 */
package ru.telvolin.profile.ui.common;

public interface WebBackNavigable {

    boolean canGoBack();

    void goBack();
}
