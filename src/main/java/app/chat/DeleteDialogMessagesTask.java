/*
 * Runs ChatRepository's shared textQuery for one user key and slave id inside a transaction and
 * returns Unit, discarding the number of rows changed.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteDialogMessagesTask implements Callable {

    public final ChatRepository dao;

    public final String userKey;

    public final String slaveId;

    public DeleteDialogMessagesTask(ChatRepository chatRepository, String str, String str2) {
        this.dao = chatRepository;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Placeholder 1 takes the user key and 2 the slave id; the outer finally releases the
        // statement back to textQuery even if the update throws.
        SupportSQLiteStatement acquire = this.dao.textQuery.acquire();
        acquire.bindString(1, this.userKey);
        acquire.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.textQuery.release(acquire);
        }
    }
}
