/*
 * Executes the DAO's shared deleteAllStatement for one user key and slave id inside a transaction
 * and returns Unit.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DialogMessageDeleteTask implements Callable {
   public final MessageDao2 dao;
   public final String userKey;
   public final String slaveId;

   public DialogMessageDeleteTask(MessageDao2 dao, String userKey, String slaveId) {
      this.dao = dao;
      this.userKey = userKey;
      this.slaveId = slaveId;
   }

   @Override
   public final Object call() {
      // The statement is shared, so every acquire must be paired with the release in the outer
      // finally, even when the transaction fails.
      SupportSQLiteStatement statement = this.dao.deleteAllStatement.acquire();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.slaveId);

      Object result;
      try {
         this.dao.database.beginTransaction();

         try {
            // The count of deleted rows is discarded.
            statement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            this.dao.database.endTransaction();
         }
      } finally {
         this.dao.deleteAllStatement.release(statement);
      }

      return result;
   }
}
