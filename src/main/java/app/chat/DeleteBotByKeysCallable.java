/*
 * Runs the DAO's shared sendStatusQuery statement in a transaction with a user key and message ID
 * bound, then returns Unit. The statement is acquired before binding and released in the outer
 * finally, so it goes back to the shared holder even when the update or the transaction throws.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteBotByKeysCallable implements Callable {

    public final MessageDao4 dao;

    public final String userKey;
    public final String messageId;

    public DeleteBotByKeysCallable(MessageDao4 dao, String userKey, String messageId) {
        this.dao = dao;
        this.userKey = userKey;
        this.messageId = messageId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement statements = dao.sendStatusQuery;
        SupportSQLiteStatement _stmt = statements.acquire();
        _stmt.bindString(1, this.userKey);

        _stmt.bindString(2, this.messageId);

        Unit result;

        try {
            dao.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits the change. If
                // executeUpdateDelete throws, this call is skipped and the change is rolled back.
                dao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;

            } finally {
                dao.database.endTransaction();
            }
        } finally {
            statements = dao.sendStatusQuery;
            statements.release(_stmt);
        }

        return result;

    }
}
