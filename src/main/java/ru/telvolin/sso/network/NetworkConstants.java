/*
 * Shared network constants: a key set, OAuth path segments, the JSON media type, an Android
 * Account and a set of host names.
 */
package ru.telvolin.sso.network;

import android.accounts.Account;

import okhttp3.MediaType;

import java.util.Set;

import kotlin.collections.SetsKt;

public abstract class NetworkConstants {
    public static final Set<String> ssomKeys = SetsKt.setOf("ssom");
    public static final String[] oauthPathSegments = {"amserver", "oauth2", "authorize"};
    /**
     * MediaType.get throws on a malformed string, so a bad literal here would fail initialization
     * of this class.
     */
    public static final MediaType jsonMediaType = MediaType.get("application/json");
    /**
     * Account(name, type): name "MTC", type "ru.telvolin.app".
     */
    public static final Account mtsAccount = new Account("MTC", "ru.telvolin.app");
    /**
     * Set membership is exact string equality, so a subdomain does not match unless it is listed
     * itself.
     */
    public static final Set<String> trustedHosts = SetsKt.setOf(new String[]{"login.provider.example", "auth.telecom.example", "gosuslugi.ru"});
}
