package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Runs the shared update statement with userKey and then id, and returns the number of changed
 * rows.
 */
public final class StringPairIntQuery implements Callable {
   public final ChatRepositoryImpl3 database;
   public final String id;
   public final String userKey;

   public StringPairIntQuery(ChatRepositoryImpl3 database, String userKey, String id) {
      this.database = database;
      this.userKey = userKey;
      this.id = id;
   }

   @Override
   public Object call() {
      SupportSQLiteStatement statement = this.database.updateStatement.acquire();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.id);

      Integer updatedRows;
      // The outer finally releases the statement back to the shared pool even if the transaction
      // throws.
      try {
         this.database.database.beginTransaction();

         try {
            updatedRows = Integer.valueOf(statement.executeUpdateDelete());
            this.database.database.setTransactionSuccessful();
         } finally {
            this.database.database.endTransaction();
         }
      } finally {
         this.database.updateStatement.release(statement);
      }

      return updatedRows;
   }
}
