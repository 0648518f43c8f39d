/*
 * Inserts one client file message through the file-message adapter in a transaction and returns
 * its row id.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class LongInsertCallable implements Callable {
   public final ChatRepositoryImpl3 database;
   public final ClientFileMessageEntity entity;

   public LongInsertCallable(ChatRepositoryImpl3 database, ClientFileMessageEntity entity) {
      this.database = database;
      this.entity = entity;
   }

   @Override
   public Object call() {
      this.database.database.beginTransaction();

      Long rowId;
      try {
         rowId = this.database.insertAdapterFileMessage.insertAndReturnId(this.entity);
         // If insertAndReturnId throws, this line is skipped and endTransaction rolls the insert
         // back.
         this.database.database.setTransactionSuccessful();
      } finally {
         this.database.database.endTransaction();
      }

      return rowId;
   }
}
