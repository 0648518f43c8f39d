/*
 * Runs the owner's botMessageDao statement, with user key and slave id bound, inside one
 * transaction and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyTask implements Callable<kotlin.Unit> {

    public final String slaveId;
    public final MessageDao repository;
    public final String userKey;

    public DeleteByKeyTask(MessageDao repository, String userKey, String slaveId) {
        this.repository = repository;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Unit call() {
        // The statement is acquired from the shared holder; the outer finally releases it whether
        // or not the update succeeds.
        SupportSQLiteStatement stmt = this.repository.botMessageDao.acquire();
        stmt.bindString(1, this.userKey);
        stmt.bindString(2, this.slaveId);

        Unit unit;
        try {
            this.repository.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // Without this call endTransaction would roll back, so it comes only after the
                // update has returned normally.
                this.repository.database.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            this.repository.botMessageDao.release(stmt);
        }

        return unit;
    }
}
