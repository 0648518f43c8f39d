/*
 * Runs ChatStorageImpl's shared clearing statement for one user key and slave id inside a
 * transaction and returns Unit, discarding the row count.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteOperatorTextTask implements Callable {

    public final ChatStorageImpl dao;

    public final String userKey;

    public final String slaveId;

    public DeleteOperatorTextTask(ChatStorageImpl chatStorageImpl, String str, String str2) {
        this.dao = chatStorageImpl;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The user key binds to placeholder 1 and the slave id to 2.
        SupportSQLiteStatement acquire = this.dao.clearing.acquire();
        acquire.bindString(1, this.userKey);
        acquire.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                // If executeUpdateDelete throws, success is never marked, so endTransaction rolls
                // back; the statement is still released to clearing afterward.
                acquire.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.clearing.release(acquire);
        }
    }
}
