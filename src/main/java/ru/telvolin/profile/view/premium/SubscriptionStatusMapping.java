/*
 * Maps each PremiumInfo.SubscriptionStatus ordinal to a case number, so a switch on a status can
 * look up its branch in this table by ordinal.
 */
package ru.telvolin.profile.view.premium;

import ru.telvolin.profile.data.model.PremiumInfo;

/**
 * Таблицы соответствия порядковых номеров статусов подписки веткам switch.
 */
public abstract class SubscriptionStatusMapping {

    public static final int[] $SwitchMap$ru$mts$profile$data$model$PremiumInfo$SubscriptionStatus;

    static {
        // Sized by values().length so every ordinal is a valid index; ACTIVE maps to 1, CONNECTING
        // to 2, NOT_PAID to 3 and NO_SUBSCRIPTION to 4, and any other constant keeps 0.
        int[] statusOrdinals = new int[PremiumInfo.SubscriptionStatus.values().length];
        try {
            // Each entry has its own try block, so if a constant is absent from the enum at
            // runtime, the NoSuchFieldError is swallowed and the remaining entries are still
            // filled.
            statusOrdinals[PremiumInfo.SubscriptionStatus.ACTIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinals[PremiumInfo.SubscriptionStatus.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinals[PremiumInfo.SubscriptionStatus.NOT_PAID.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusOrdinals[PremiumInfo.SubscriptionStatus.NO_SUBSCRIPTION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$mts$profile$data$model$PremiumInfo$SubscriptionStatus = statusOrdinals;
        int[] premiumStatusOrdinals = new int[PremiumStatus.values().length];
        try {
            premiumStatusOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            PremiumStatus active = PremiumStatus.ACTIVE;
            premiumStatusOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            PremiumStatus active = PremiumStatus.ACTIVE;
            premiumStatusOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
