/*
 * Callable that runs the owner's clearStatement for one user key, message id and slave id inside a
 * transaction and returns the number of changed rows as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ExecuteUpdateCallable
        implements Callable {

    public final ClientFileMessageDao owner;
    public final String userKey;
    public final String messageId;
    public final String slaveId;

    public ExecuteUpdateCallable(ClientFileMessageDao clientFileMessageDao, String str, String str2, String str3) {
        this.owner = clientFileMessageDao;
        this.userKey = str;
        this.messageId = str2;
        this.slaveId = str3;
    }

    @Override
    public final Object call() {
        final SupportSQLiteStatement statement = this.owner.clearStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);
        statement.bindString(3, this.slaveId);
        try {
            // setTransactionSuccessful runs only after the statement completes, so a thrown
            // exception makes endTransaction roll back.
            this.owner.database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of affected rows; when no row matches all
                // three keys, the result is 0.
                final Integer value = statement.executeUpdateDelete();
                this.owner.database.setTransactionSuccessful();
                return value;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            // The pooled statement is released whether the update succeeds or fails.
            this.owner.clearStatement.release(statement);
        }
    }
}
