/*
 * Value object for a cashback balance: equality, hash and string form all come from the one long
 * field, so two instances with the same balance are interchangeable.
 */
package ru.telvolin.profile.view;

/**
 * Класс для данных о кешбэке.
 */
public final class CashbackInfo {

    /**
     * Marks the case with no data by a balance of -1; since equals compares only the balance, any
     * instance built with -1 equals EMPTY.
     */
    public static final CashbackInfo EMPTY = new CashbackInfo(-1L);

    /**
     * Создаёт новый экземпляр {@link CashbackInfo}.
     */
    public CashbackInfo(long cashBackBalance) {
        this.cashBackBalance = cashBackBalance;
    }

    /**
     * Баланс кешбэка.
     */
    public final long cashBackBalance;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CashbackInfo)) {
            return false;
        }

        CashbackInfo that = (CashbackInfo) other;
        if (cashBackBalance != that.cashBackBalance) {
            return false;
        }


        return true;
    }

    @Override
    public int hashCode() {
        // Folds the high and low halves of the long; for EMPTY, -1 XOR (-1 >>> 32) leaves only the
        // high 32 bits set, which become 0 when cast to int.
        return Long.hashCode(cashBackBalance);
    }

    @Override
    public String toString() {
        return "CashbackInfo(cashBackBalance=" + cashBackBalance + ")";
    }
}
