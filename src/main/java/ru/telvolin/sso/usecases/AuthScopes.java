/*
 * Holds one public static array of two scope strings, ssom and openid.
 */
package ru.telvolin.sso.usecases;

public abstract class AuthScopes {
    public static final String[] scopes = {"ssom", "openid"};
}
