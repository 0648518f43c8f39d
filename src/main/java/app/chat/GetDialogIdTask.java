/*
 * Executes the repository's shared deleteStatement for one user key and slave id inside a
 * transaction and returns the number of affected rows, boxed as an Integer.
 */
package app.chat;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class GetDialogIdTask implements Callable {
   public final ChatRepositoryImpl3 repository;
   public final String userKey;
   public final String slaveId;

   public GetDialogIdTask(ChatRepositoryImpl3 repository, String userKey, String slaveId) {
      this.repository = repository;
      this.userKey = userKey;
      this.slaveId = slaveId;
   }

   @Override
   public final Object call() {
      ChatRepositoryImpl3 owner = this.repository;
      SupportSQLiteStatement statement = owner.deleteStatement.acquire();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.slaveId);

      Integer result;
      try {
         owner.database.beginTransaction();

         try {
            result = statement.executeUpdateDelete();
            owner.database.setTransactionSuccessful();
         } finally {
            owner.database.endTransaction();
         }
      } finally {
         // Released in the outer finally, so the shared statement goes back even if beginning or
         // executing the transaction throws.
         owner.deleteStatement.release(statement);
      }

      return result;
   }
}
