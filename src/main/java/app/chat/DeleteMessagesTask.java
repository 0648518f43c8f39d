/*
 * Runs the owner's textMessageDao statement, with user key, slave id and dialog id bound, inside
 * one transaction and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteMessagesTask implements Callable<kotlin.Unit> {

    public final String slaveId;

    public final String dialogId;
    public final ChatDaoHolder repository;
    public final String userKey;

    public DeleteMessagesTask(ChatDaoHolder repository, String userKey, String slaveId, String dialogId) {
        this.repository = repository;
        this.userKey = userKey;
        this.slaveId = slaveId;
        this.dialogId = dialogId;
    }

    @Override
    public final Unit call() {
        // The values fill parameters 1 to 3 in the order user key, slave id, dialog id, so the
        // statement behind textMessageDao must expect that order.
        SupportSQLiteStatement stmt = this.repository.textMessageDao.acquire();
        stmt.bindString(1, this.userKey);
        stmt.bindString(2, this.slaveId);
        stmt.bindString(3, this.dialogId);

        Unit unit;
        try {
            this.repository.database.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                // The commit happens only if executeUpdateDelete returns. An exception skips this
                // line, and endTransaction then rolls back.
                this.repository.database.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            // Release runs after endTransaction in both outcomes, so the statement always returns
            // to its holder.
            this.repository.textMessageDao.release(stmt);
        }

        return unit;
    }
}
