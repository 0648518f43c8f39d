/*
 * Callable that runs the DAO's markReadStatement for one user key and slave id inside a
 * transaction. It returns the number of rows the statement changed, for example 0 when none
 * matched.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class GetMessageIdCallable implements Callable<Integer> {
    public final ClientFileMessageDao dao;
    public final String userKey;
    public final String slaveId;

    public GetMessageIdCallable(ClientFileMessageDao dao, String userKey, String slaveId) {
        this.dao = dao;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Integer call() {
        // The statement is acquired from the DAO and released in the outer finally, even when the
        // transaction throws.
        SupportSQLiteStatement _stmt = this.dao.markReadStatement.acquire();
        _stmt.bindString(1, this.userKey);
        _stmt.bindString(2, this.slaveId);

        Integer result;
        try {
            this.dao.database.beginTransaction();

            try {
                result = _stmt.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.markReadStatement.release(_stmt);
        }

        return result;
    }
}
