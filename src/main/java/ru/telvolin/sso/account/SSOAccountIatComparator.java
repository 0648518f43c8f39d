package ru.telvolin.sso.account;

import app.base.a_2;

import java.util.Comparator;

import ru.telvolin.sso.data.SSOAccount;

public final class SSOAccountIatComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Raw Comparator: anything but SSOAccount throws ClassCastException.
        return a_2.d(((SSOAccount) first).getIat$sso_mtsRelease(), ((SSOAccount) second).getIat$sso_mtsRelease());
    }
}
