package ru.telvolin.sso.network;

import android.accounts.Account;

import ea.x_2;

import java.util.Set;

import kotlin.collections.b0_2;

public abstract class NetworkConstants {
    public static final Set ssomKeys = b0_2.c("ssom");
    /**
     * Joined in order these give amserver/oauth2/authorize.
     */
    public static final String[] oauthPathSegments = {"amserver", "oauth2", "authorize"};
    public static final x_2 jsonMediaType = x_2.e.a("application/json");
    /**
     * Account(name, type): name "MTC", type "ru.telvolin.app".
     */
    public static final Account mtsAccount = new Account("MTC", "ru.telvolin.app");
    /**
     * Exact host strings; a subdomain matches only if listed itself.
     */
    public static final Set trustedHosts = b0_2.h(new String[]{"login.provider.example", "auth.telecom.example", "gosuslugi.ru"});
}
