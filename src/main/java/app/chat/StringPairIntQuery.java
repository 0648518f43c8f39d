/*
 * Pairs a pooled statement with a transaction. The statement is acquired and bound before the
 * transaction opens and is returned to the pool after it closes.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the orphan clean-up statement with userKey and then slaveId, and returns the number of
 * deleted rows.
 */
public final class StringPairIntQuery implements Callable {
   public final ChatRepositoryImpl3 database;
   public final String slaveId;
   public final String userKey;

   public StringPairIntQuery(ChatRepositoryImpl3 database, String userKey, String slaveId) {
      this.database = database;
      this.userKey = userKey;
      this.slaveId = slaveId;
   }

   @Override
   public Object call() {
      // Releasing in the outer finally returns the statement to the pool even when the transaction
      // fails.
      SupportSQLiteStatement statement = this.database.statementDeleteNotAttached.acquire();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.slaveId);

      Integer updatedRows;
      try {
         this.database.database.beginTransaction();

         try {
            // Example: if three rows match, the result is Integer 3, and with no match it is 0.
            updatedRows = Integer.valueOf(statement.executeUpdateDelete());
            // If executeUpdateDelete throws, success is never marked and endTransaction rolls the
            // work back.
            this.database.database.setTransactionSuccessful();
         } finally {
            this.database.database.endTransaction();
         }
      } finally {
         this.database.statementDeleteNotAttached.release(statement);
      }

      return updatedRows;
   }
}
