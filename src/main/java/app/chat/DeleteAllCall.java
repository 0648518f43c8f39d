/*
 * Runs the owner's shared statement once without binding arguments, inside its own transaction,
 * and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllCall implements Callable {
    public final ConversationStore owner;

    public DeleteAllCall(ConversationStore owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        Unit result;
        SupportSQLiteStatement _stmt = this.owner.statusDao.acquire();

        try {
            this.owner.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Without this mark, endTransaction rolls the update back; it is reached only when
                // the update did not throw.
                this.owner.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            // Releasing in the outer finally returns the statement to the owner even when
            // beginTransaction or the update throws.
            this.owner.statusDao.release(_stmt);
        }

        return result;
    }
}
