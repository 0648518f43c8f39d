/*
 * Callable that runs the owner's shared clearStatement with user key, message id and slave id
 * bound in that order, inside a transaction. It returns Unit rather than a row count.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteMessagesCallable
        implements Callable {

    public final ClientFileMessageDao owner;
    public final String userKey;
    public final String messageId;
    public final String slaveId;

    public DeleteMessagesCallable(ClientFileMessageDao clientFileMessageDao, String str, String str2, String str3) {
        this.owner = clientFileMessageDao;
        this.userKey = str;
        this.messageId = str2;
        this.slaveId = str3;
    }

    @Override
    public final Object call() {
        // The statement is taken from a shared pool, and the outer finally returns it even if the
        // transaction fails, so a failed call leaves it free for the next caller.
        final SupportSQLiteStatement statement = this.owner.clearStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);
        statement.bindString(3, this.slaveId);
        try {
            // The transaction begins after binding. Success is marked only if executeUpdateDelete
            // returns, so an exception rolls the change back.
            this.owner.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.owner.database.setTransactionSuccessful();
                // The affected row count is discarded.
                return Unit.INSTANCE;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            this.owner.clearStatement.release(statement);
        }
    }
}
