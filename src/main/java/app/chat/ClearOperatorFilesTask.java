/*
 * Runs the DialogDao's shared four-parameter clearStatement inside a database transaction and
 * returns Unit once it commits. The statement is acquired, bound, executed and then released in an
 * outer finally, so it goes back to the DAO even when execution or the transaction throws.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearOperatorFilesTask implements Callable {
  public final DialogDao dao;
  public final String userKey;
  public final String slaveId;

  public ClearOperatorFilesTask(DialogDao dialogDao, String userKey, String slaveId) {
    this.dao = dialogDao;
    this.userKey = userKey;
    this.slaveId = slaveId;
  }

  @Override
  public final Object call() {
    SupportSQLiteStatement statement = this.dao.clearStatement.acquire();
    // Parameters 3 and 4 repeat the user key and slave id bound at 1 and 2, so the statement is
    // filled as two identical pairs.
    statement.bindString(1, this.userKey);
    statement.bindString(2, this.slaveId);
    statement.bindString(3, this.userKey);
    statement.bindString(4, this.slaveId);
    try {
      this.dao.database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        // Success is only marked after the update returns; if executeUpdateDelete throws,
        // endTransaction runs without it and the change is rolled back.
        this.dao.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        this.dao.database.endTransaction();
      }
    } finally {
      this.dao.clearStatement.release(statement);
    }
  }
}
