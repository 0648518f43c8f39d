/*
 * Deletes one common_message row through a shared statement held by ChatRepositoryImpl3, inside a
 * database transaction, and returns Unit. The statement is acquired, bound and released around the
 * transaction, and both are closed in finally blocks.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteMessageCallable implements Callable {
    public final String $messageId;
    public final String $slaveId;
    public final ChatRepositoryImpl3 this$0;
    public final String $userKey;

    public DeleteMessageCallable(ChatRepositoryImpl3 chatRepositoryImpl3, String str, String str2, String str3) {
        this.this$0 = chatRepositoryImpl3;
        this.$userKey = str;
        this.$messageId = str2;
        this.$slaveId = str3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The outer finally releases the statement even when the transaction throws, so the shared
        // statement can be acquired again.
        SupportSQLiteStatement statement = this.this$0.deleteCommonMessageStatement.acquire();
        // The arguments are bound as user key, message id, slave id; the statement's placeholders
        // must follow this order.
        statement.bindString(1, this.$userKey);
        statement.bindString(2, this.$messageId);
        statement.bindString(3, this.$slaveId);
        try {
            this.this$0.database.beginTransaction();
            try {
                // The count of deleted rows is not returned, so deleting a missing message still
                // completes with Unit.
                statement.executeUpdateDelete();
                this.this$0.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and ending
                // the transaction rolls it back.
                this.this$0.database.endTransaction();
            }
        } finally {
            this.this$0.deleteCommonMessageStatement.release(statement);
        }
    }
}
