/*
 * Keeps a single account string in memory through the setter and getter, and the getter gives null
 * until it is set; hasAccount returns false for either argument.
 */
package ru.telvolin.sso.webfromapp.usecases;

public final class LocalAccountStore implements ru.telvolin.sso.usecases.LocalAccountStore {

    public String localAccount;

    @Override
    public final boolean hasAccount(boolean state) {
        return false;
    }

    @Override
    public final void setLocalAccount(String account) {
        localAccount = account;
    }

    @Override
    public final String getLocalAccount() {
        return localAccount;
    }
}
