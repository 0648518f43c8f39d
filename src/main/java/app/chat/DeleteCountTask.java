/*
 * The statement is acquired and bound before the transaction opens. It is released in the outer
 * finally, so it goes back to the DAO even when the transaction or the delete fails.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the DAO's shared deleteQuery statement for one user key and slave id, and returns how
 * many rows it changed.
 */
public final class DeleteCountTask implements Callable {

    public final MessageDao4 dao;

    public final String userKey;

    public final String slaveId;

    public DeleteCountTask(MessageDao4 messageDao, String str, String str2) {
        this.dao = messageDao;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SupportSQLiteStatement acquire = this.dao.deleteQuery.acquire();
        acquire.bindString(1, this.userKey);
        acquire.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                // The count is boxed before success is marked; if executeUpdateDelete throws,
                // nothing is marked and endTransaction rolls the delete back.
                Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                this.dao.database.setTransactionSuccessful();
                return valueOf;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteQuery.release(acquire);
        }
    }
}
