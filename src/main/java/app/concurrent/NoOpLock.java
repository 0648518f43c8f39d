/*
 * A Lock2 whose lock and unlock return at once without effect, so calls may nest or go unbalanced;
 * one shared instance exists.
 */
package app.concurrent;

import org.jetbrains.annotations.NotNull;

/**
 * Заглушка блокировки.
 */
public final class NoOpLock implements Lock2 {

    @NotNull
    public static final NoOpLock instance = new NoOpLock();

    private NoOpLock() {
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
