/*
 * Runs the ChatRepository's shared two-parameter operatorFileQuery, bound with a user key and
 * slave id, inside a database transaction and returns Unit when it commits. The statement is
 * released in the outer finally, so it goes back to the repository even if the update or the
 * transaction throws.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearUserFilesTask implements Callable {
  public final ChatRepository repository;
  public final String userKey;
  public final String slaveId;

  public ClearUserFilesTask(ChatRepository chatRepository, String userKey, String slaveId) {
    this.repository = chatRepository;
    this.userKey = userKey;
    this.slaveId = slaveId;
  }

  @Override
  public final Object call() {
    SupportSQLiteStatement statement = this.repository.operatorFileQuery.acquire();
    statement.bindString(1, this.userKey);
    statement.bindString(2, this.slaveId);
    try {
      this.repository.database.beginTransaction();
      try {
        statement.executeUpdateDelete();
        // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the change
        // back.
        this.repository.database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        this.repository.database.endTransaction();
      }
    } finally {
      this.repository.operatorFileQuery.release(statement);
    }
  }
}
