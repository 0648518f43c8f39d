/*
 * Callable that runs the DAO's shared deleteQuery for one user_key and slave_id inside a
 * transaction and returns Unit. The statement is acquired from the shared holder and released back
 * to it.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeyTask2 implements Callable {
    public final ChatDaoImpl dao;
    public final String slaveId;
    public final String userKey;

    public DeleteByKeyTask2(ChatDaoImpl chatDaoImpl, String userKey, String slaveId) {
        this.dao = chatDaoImpl;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.deleteQuery.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        // Parameters are bound before the try. The outer finally releases the statement whether
        // the update succeeds or throws, so the shared statement can be acquired again.
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only when executeUpdateDelete did not throw. If it throws,
                // endTransaction rolls back.
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteQuery.release(statement);
        }
    }
}
