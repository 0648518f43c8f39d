/*
 * Runs the owner's messageUpsert statement inside a single transaction and returns Unit, for use
 * with a Callable-based runner.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBotMessagesTask implements Callable<Unit> {
    public final ChatStorageImpl repository;
    public final String userKey;
    public final String slaveId;

    public DeleteBotMessagesTask(ChatStorageImpl repository, String userKey, String slaveId) {
        this.repository = repository;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Unit call() {
        // The statement comes from a shared holder and must go back through release; the outer
        // finally does this even when the update fails.
        SupportSQLiteStatement __stmt = this.repository.messageUpsert.acquire();
        // The values are bound in the order user key, slave id, user key, slave id. The statement
        // behind messageUpsert must use its four placeholders in that layout.
        __stmt.bindString(1, this.userKey);
        __stmt.bindString(2, this.slaveId);
        __stmt.bindString(3, this.userKey);
        __stmt.bindString(4, this.slaveId);

        Unit it;
        try {
            this.repository.database.beginTransaction();

            try {
                __stmt.executeUpdateDelete();
                // Marking success before endTransaction commits the delete. If executeUpdateDelete
                // throws, this line is skipped and endTransaction rolls back.
                this.repository.database.setTransactionSuccessful();
                it = Unit.INSTANCE;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            this.repository.messageUpsert.release(__stmt);
        }

        return it;
    }
}
