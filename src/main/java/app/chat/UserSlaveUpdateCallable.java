package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserSlaveUpdateCallable implements Callable {
    public final CommonMessageDao dao;
    public final String userKey;
    public final String slaveId;

    public UserSlaveUpdateCallable(CommonMessageDao commonMessageDao, String userKey, String slaveId) {
        this.dao = commonMessageDao;
        this.userKey = userKey;
        this.slaveId = slaveId;
    }

    /**
     * Runs the shared deleteAllStatement for one user_key and slave_id inside a transaction. The
     * statement is released only after the transaction has ended, so it returns to the dao even
     * when the update or commit throws.
     */
    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.dao.deleteAllStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteAllStatement.release(statement);
        }
    }
}
