/*
 * Runs the DAO's shared statement for one user key and slave id inside a transaction and returns
 * Unit, so it can be executed as a Room callable.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteChatMessagesCall implements Callable {
    public final ConversationDaoImpl dao;
    public final String userKey;
    public final String slaveId;

    public DeleteChatMessagesCall(ConversationDaoImpl dao, String userKey, String slaveId) {
        this.dao = dao;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    @Override
    public final Object call() {
        Unit result;
        final SupportSQLiteStatement _stmt = this.dao.statusDao.acquire();
        // The user key fills the first placeholder and the slave id the second, so the statement
        // must use them in that order.
        _stmt.bindString(1, this.userKey);
        _stmt.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back; the exception then leaves call.
                this.dao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            // Releasing returns the statement to the DAO so the next call can rebind and reuse it.
            this.dao.statusDao.release(_stmt);
        }

        return result;
    }
}
