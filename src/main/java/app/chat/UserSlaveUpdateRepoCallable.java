/*
 * Executes the repository's shared deleteStatementMarkNotDelivered statement inside a transaction,
 * with userKey at parameter 1 and slaveId at parameter 2, and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserSlaveUpdateRepoCallable implements Callable {
    public final ChatRepositoryImpl3 repository;
    public final String userKey;
    public final String slaveId;

    public UserSlaveUpdateRepoCallable(ChatRepositoryImpl3 chatRepositoryImpl3, String userKey, String slaveId) {
        this.repository = chatRepositoryImpl3;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.repository.deleteStatementMarkNotDelivered.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        try {
            this.repository.database.beginTransaction();
            try {
                // The count of changed rows is dropped, so callers only learn of success or an
                // exception.
                statement.executeUpdateDelete();
                this.repository.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            // Returning the statement lets later acquire calls reuse it. This runs after
            // endTransaction, whether the update committed or threw.
            this.repository.deleteStatementMarkNotDelivered.release(statement);
        }
    }
}
