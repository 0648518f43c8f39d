/*
 * Runs the DAO's shared updateAdapter statement for a user key and slave id inside a transaction
 * and returns how many rows it changed or deleted. The statement is acquired from the DAO, bound
 * in slots 1 and 2, and released in the outer finally whatever happens.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class ExecuteUpdateCallable2 implements Callable {
    public final ClientFileMessageDao repository;
    public final String slaveId;
    public final String userKey;

    public ExecuteUpdateCallable2(ClientFileMessageDao ClientFileMessageDao, String str, String str2) {
        this.repository = ClientFileMessageDao;
        this.userKey = str;
        this.slaveId = str2;
    }

    @Override
    public final Object call() {
        Integer updateCount;
        SupportSQLiteStatement updateStatement = this.repository.updateAdapter.acquire();

        updateStatement.bindString(1, this.userKey);
        updateStatement.bindString(2, this.slaveId);
        try {
            this.repository.database.beginTransaction();
            try {
                // executeUpdateDelete yields an int that is boxed to Integer; 0 means no row
                // matched.
                updateCount = updateStatement.executeUpdateDelete();
                this.repository.database.setTransactionSuccessful();
                return updateCount;
            } finally {
                this.repository.database.endTransaction();
            }
        } finally {
            this.repository.updateAdapter.release(updateStatement);
        }
    }
}
