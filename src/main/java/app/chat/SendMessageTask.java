/*
 * Callable that binds sendAt, user_key, slave_id and id to the DAO's shared deleteByKeysStatement,
 * runs it inside a transaction and returns Unit. The statement comes from a shared holder and goes
 * back to it in finally.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class SendMessageTask implements Callable {
    public final ClientFileMessageDao dao;
    public final String id;
    public final int sendAt;
    public final String slaveId;
    public final String userKey;

    public SendMessageTask(ClientFileMessageDao clientFileMessageDao, int sendAt, String userKey, String slaveId, String id) {
        this.dao = clientFileMessageDao;
        this.sendAt = sendAt;
        this.userKey = userKey;
        this.slaveId = slaveId;
        this.id = id;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.deleteByKeysStatement.acquire();
        // sendAt is an int widened to long. It takes parameter 1, ahead of the three key strings.
        statement.bindLong(1, this.sendAt);
        statement.bindString(2, this.userKey);
        statement.bindString(3, this.slaveId);
        statement.bindString(4, this.id);
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only if the update does not throw. Otherwise endTransaction rolls back.
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // Released even when the transaction fails, so the shared statement stays available
            // for the next task.
            this.dao.deleteByKeysStatement.release(statement);
        }
    }
}
