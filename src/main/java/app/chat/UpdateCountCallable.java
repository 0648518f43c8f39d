/*
 * Callable that runs the owner's deleteCommonMessageStatement for one user key, message id and
 * slave id inside a transaction and returns the number of changed rows as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateCountCallable
        implements Callable {

    public final ChatRepositoryImpl3 owner;
    public final String userKey;
    public final String messageId;
    public final String slaveId;

    public UpdateCountCallable(ChatRepositoryImpl3 chatRepositoryImpl3, String str, String str2, String str3) {
        this.owner = chatRepositoryImpl3;
        this.userKey = str;
        this.messageId = str2;
        this.slaveId = str3;
    }

    @Override
    public final Object call() {
        // The statement comes from a shared pool and is returned in the outer finally, even when
        // the transaction fails.
        final SupportSQLiteStatement statement = this.owner.deleteCommonMessageStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);
        statement.bindString(3, this.slaveId);
        try {
            // Success is marked only after the statement completes, so an exception makes
            // endTransaction roll back.
            this.owner.database.beginTransaction();
            try {
                // The row count is boxed and returned; it is 0 when no row matches all three keys.
                final Integer value = statement.executeUpdateDelete();
                this.owner.database.setTransactionSuccessful();
                return value;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            this.owner.deleteCommonMessageStatement.release(statement);
        }
    }
}
