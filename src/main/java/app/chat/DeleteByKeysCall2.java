/*
 * Binds a pair of keys into the CommonMessageDao updateStatusStatement and executes it in its own
 * transaction, returning Unit. It acquires the shared statement first and releases it in finally,
 * so the statement goes back for reuse whether the write succeeds or not.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeysCall2 implements Callable<Unit> {
    public final CommonMessageDao dao;
    public final String key1;
    public final String key2;

    public DeleteByKeysCall2(CommonMessageDao commonMessageDao, String str, String str2) {
        this.dao = commonMessageDao;
        this.key1 = str;
        this.key2 = str2;
    }

    @Override
    public Unit call() {
        SupportSQLiteStatement statement = this.dao.updateStatusStatement.acquire();
        // The key pair fills all four placeholders as key1, key2, key1, key2.
        statement.bindString(1, this.key1);
        statement.bindString(2, this.key2);
        statement.bindString(3, this.key1);
        statement.bindString(4, this.key2);
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                this.dao.database.endTransaction();
                return unit;
            } catch (Throwable throwable) {
                // setTransactionSuccessful was not reached, so ending here discards the write
                // before rethrowing.
                this.dao.database.endTransaction();
                throw throwable;
            }
        } finally {
            // Releasing in finally also covers a failure inside beginTransaction.
            this.dao.updateStatusStatement.release(statement);
        }
    }
}
