/*
 * Runs a pooled delete statement for a user key and an id inside a transaction and returns Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class StringPairDeleteCallable implements Callable {
   public final ClientFileMessageDao repository;
   public final String id;
   public final String userKey;

   public StringPairDeleteCallable(ClientFileMessageDao repository, String userKey, String id) {
      this.repository = repository;
      this.userKey = userKey;
      this.id = id;
   }

   @Override
   public Object call() {
      // Statements from acquire are pooled and must be returned with release; the outer finally
      // does this even if the delete throws.
      SupportSQLiteStatement statement = this.repository.deleteStatement.acquire();
      // Binding order is user key, then id, matching the statement's placeholders.
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.id);

      Unit result;
      try {
         this.repository.database.beginTransaction();

         try {
            // The deleted-row count is discarded; the caller only ever gets Unit.
            statement.executeUpdateDelete();
            this.repository.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            this.repository.database.endTransaction();
         }
      } finally {
         this.repository.deleteStatement.release(statement);
      }

      return result;
   }
}
