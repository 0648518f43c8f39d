package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteCountCallable
        implements Callable {

    public final MessageDao4 owner;
    public final String userKey;
    public final String slaveId;

    public DeleteCountCallable(MessageDao4 messageDao4, String str, String str2) {
        this.owner = messageDao4;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override
    public final Object call() {
        // Removes the common_message rows of the user's client texts; the statement names the
        // user key and slave id twice, once for common_message and once for its subquery.
        final SupportSQLiteStatement statement = this.owner.deleteCommonQuery.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        statement.bindString(3, this.userKey);
        statement.bindString(4, this.slaveId);
        try {
            this.owner.database.beginTransaction();
            try {
                // Affected-row count. It is committed only if the statement completes, and
                // endTransaction rolls back otherwise.
                final Integer value = statement.executeUpdateDelete();
                this.owner.database.setTransactionSuccessful();
                return value;
            } finally {
                this.owner.database.endTransaction();
            }
        } finally {
            this.owner.deleteCommonQuery.release(statement);
        }
    }
}
