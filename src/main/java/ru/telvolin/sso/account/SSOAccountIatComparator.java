/*
 * Sorts SSOAccount objects by ascending iat using Kotlin compareValues, which places a null before
 * any non-null value.
 */
package ru.telvolin.sso.account;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import ru.telvolin.sso.data.SSOAccount;

public final class SSOAccountIatComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((SSOAccount) first).getIat(), ((SSOAccount) second).getIat());
    }
}
