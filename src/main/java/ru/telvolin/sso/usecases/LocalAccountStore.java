/*
 * Declares reading and writing a stored login string, plus a boolean account check.
 */
package ru.telvolin.sso.usecases;

public interface LocalAccountStore {

    String getLocalAccount();

    boolean hasAccount(boolean hasLocalAccount);

    void setLocalAccount(String login);
}
