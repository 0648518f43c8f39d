/*
 * Inserts one bot text message in its own transaction and returns the new row id.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class LongCallable implements Callable {
   public final DialogDao database;
   public final BotTextMessageEntity entity;

   public LongCallable(DialogDao database, BotTextMessageEntity entity) {
      this.database = database;
      this.entity = entity;
   }

   @Override
   public Object call() {
      this.database.database.beginTransaction();

      Long rowId;
      try {
         rowId = this.database.insertAdapter.insertAndReturnId(this.entity);
         // Success is marked only once the insert returns; a thrown insert skips it and
         // endTransaction rolls back.
         this.database.database.setTransactionSuccessful();
      } finally {
         this.database.database.endTransaction();
      }

      return rowId;
   }
}
