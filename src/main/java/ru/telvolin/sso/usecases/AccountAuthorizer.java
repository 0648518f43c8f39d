/*
 * Declares one authorize call over a client, device, package, scope list and account, returning a
 * plain Object.
 */
package ru.telvolin.sso.usecases;

import java.util.List;

import ru.telvolin.sso.data.SSOAccount;

public interface AccountAuthorizer {
    Object authorize(String clientId, String deviceId, String packageName, List<String> scopes, SSOAccount account);
}
