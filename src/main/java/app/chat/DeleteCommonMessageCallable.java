/*
 * Runs the DAO's shared delete statement for one user key and slave id inside a transaction and
 * returns Unit. The statement is taken from the DAO, bound with the two values and executed. It is
 * handed back even when the transaction or the delete throws.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCommonMessageCallable implements Callable {
    public final String slaveId;
    public final DialogDao repository;
    public final String userKey;

    public DeleteCommonMessageCallable(DialogDao dialogDao, String str, String str2) {
        this.repository = dialogDao;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement statement = this.repository.deleteStatement.acquire();
        statement.bindString(1, this.userKey);
        statement.bindString(2, this.slaveId);
        try {
            this.repository.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.repository.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            // Release sits in the outer finally, so the statement is returned even if
            // beginTransaction itself fails.
            this.repository.deleteStatement.release(statement);
        }
    }
}
