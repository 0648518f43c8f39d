/*
 * Callable that binds user_key, slave_id and id as parameters 1 to 3 of the DAO's shared
 * clientFileQuery, runs it inside a transaction and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteMessageTask implements Callable {
    public final MessageDao4 dao;
    public final String id;
    public final String slaveId;
    public final String userKey;

    public DeleteMessageTask(MessageDao4 messageDao4, String userKey, String slaveId, String id) {
        this.dao = messageDao4;
        this.userKey = userKey;
        this.slaveId = slaveId;
        this.id = id;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.clientFileQuery.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        statement.bindString(3, this.id);
        // Binding happens before the try, so the statement is released only once execution has
        // started.
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the update returns. An exception
                // skips this line, and endTransaction then rolls back.
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // Released in the outer finally so later tasks can acquire the shared statement even
            // after a failed update.
            this.dao.clientFileQuery.release(statement);
        }
    }
}
