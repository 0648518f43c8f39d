package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Deletes the client image rows of one user and slave id, and returns the number of deleted rows.
 */
public final class SaveCredentialsCallable implements Callable<Integer> {
    public final ClientFileMessageDao dao;
    public final String userKey;
    public final String slaveId;

    public SaveCredentialsCallable(ClientFileMessageDao dao, String userKey, String slaveId) {
        this.dao = dao;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Integer call() {
        SupportSQLiteStatement statement = this.dao.deleteAllStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                int count = statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return count;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteAllStatement.release(statement);
        }
    }
}
