/*
 * Runs the statement held in buttonDao with a user key and an id inside a transaction and returns
 * Unit.
 */
package app.chat;

import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class StringPairUpdateCallable implements Callable {
   public final ChatDaoHolder repository;
   public final String id;
   public final String userKey;

   public StringPairUpdateCallable(ChatDaoHolder repository, String userKey, String id) {
      this.repository = repository;
      this.userKey = userKey;
      this.id = id;
   }

   @Override
   public Object call() {
      // The statement is pooled: acquire and release must pair, which the outer finally guarantees
      // even on failure.
      SupportSQLiteStatement statement = this.repository.buttonDao.acquire();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.id);

      Unit result;
      try {
         this.repository.database.beginTransaction();

         try {
            // The affected-row count is ignored; callers see only Unit.
            statement.executeUpdateDelete();
            this.repository.database.setTransactionSuccessful();
            result = Unit.INSTANCE;
         } finally {
            this.repository.database.endTransaction();
         }
      } finally {
         this.repository.buttonDao.release(statement);
      }

      return result;
   }
}
