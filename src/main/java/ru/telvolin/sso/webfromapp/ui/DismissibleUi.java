/*
 * Marker interface that declares no methods.
 */
package ru.telvolin.sso.webfromapp.ui;

public interface DismissibleUi { }
