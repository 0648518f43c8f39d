/*
 * Executes the repository's shared deleteButtons statement inside a transaction, with a user key
 * and message ID bound at positions 1 and 2, and returns Unit. Acquiring and binding happen before
 * the transaction begins.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByKeysCallable implements Callable {

    public final MessageRepository dao;
    public final String userKey;
    public final String messageId;

    public DeleteByKeysCallable(MessageRepository repo, String userKey, String messageId) {
        this.dao = repo;
        this.userKey = userKey;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement deleteButtons;
        SupportSQLiteStatement statement;
        deleteButtons = this.dao.deleteButtons;
        statement = deleteButtons.acquire();

        statement.bindString(1, this.userKey);
        statement.bindString(2, this.messageId);

        Unit value;

        try {
            dao.database.beginTransaction();

            try {
                statement.executeUpdateDelete();
                // Without this call, endTransaction would roll back the delete. It runs only after
                // executeUpdateDelete returns normally.
                dao.database.setTransactionSuccessful();
                value = Unit.INSTANCE;
            } finally {
                dao.database.endTransaction();
            }
        } finally {
            // The release sits in the outer finally, so the statement is returned even if
            // beginTransaction itself throws.
            dao.deleteButtons.release(statement);
        }
        return value;
    }
}
