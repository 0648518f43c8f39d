/*
 * Rewrites one common_message row through DialogDao's CommonMessageUpdater2 inside a transaction
 * and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpsertMessageCall implements Callable<Unit> {
    public final DialogDao dao;
    public final CommonMessageEntity message;

    public UpsertMessageCall(DialogDao dialogDao, CommonMessageEntity commonMessageEntity) {
        this.dao = dialogDao;
        this.message = commonMessageEntity;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        this.dao.database.beginTransaction();
        try {
            // The row count from handle is dropped; no matching row still commits.
            this.dao.updateAdapter.handle(this.message);
            this.dao.database.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            this.dao.database.endTransaction();
            return unit;
        } catch (Throwable throwable) {
            // Without the success flag the update is rolled back before the throwable is rethrown.
            this.dao.database.endTransaction();
            throw throwable;
        }
    }
}
