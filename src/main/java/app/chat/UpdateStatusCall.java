/*
 * Binds an int and three strings into the ChatRepositoryImpl3 deleteStatementUpdateProgress
 * statement and runs it in its own transaction, returning Unit. The shared statement is acquired
 * before binding and released in finally on every path, so the next call can reuse it.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateStatusCall implements Callable<Unit> {
    public final ChatRepositoryImpl3 dao;
    public final int value4;
    public final String value1;
    public final String value2;
    public final String value3;

    public UpdateStatusCall(ChatRepositoryImpl3 chatRepositoryImpl3, int value, String str, String str2, String str3) {
        this.dao = chatRepositoryImpl3;
        this.value4 = value;
        this.value1 = str;
        this.value2 = str2;
        this.value3 = str3;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        // Binding happens before the transaction opens; the finally below still releases the
        // statement if a bind fails.
        SupportSQLiteStatement statement = this.dao.deleteStatementUpdateProgress.acquire();
        // The int is widened to a long for position 1, so for example 50 is bound as 50; the
        // strings fill positions 2 to 4 in the order value1, value2, value3.
        statement.bindLong(1, this.value4);
        statement.bindString(2, this.value1);
        statement.bindString(3, this.value2);
        statement.bindString(4, this.value3);
        try {
            this.dao.database.beginTransaction();
            try {
                // The affected-row count is not checked, so zero matching rows still counts as
                // success.
                statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                this.dao.database.endTransaction();
                return unit;
            } catch (Throwable throwable) {
                // Ending without setTransactionSuccessful rolls the write back before rethrowing.
                this.dao.database.endTransaction();
                throw throwable;
            }
        } finally {
            // Hands the statement back on every path, including a failure in beginTransaction.
            this.dao.deleteStatementUpdateProgress.release(statement);
        }
    }
}
