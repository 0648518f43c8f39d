/*
 * Inserts one CommonMessageEntity through the insertAndReturnId method of the DAO's deleteAdapter,
 * inside a transaction, and returns the resulting row id as a Long.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class InsertNewestMessageTask implements Callable {
   public final DialogDao dao;
   public final CommonMessageEntity message;

   public InsertNewestMessageTask(DialogDao dao, CommonMessageEntity message) {
      this.dao = dao;
      this.message = message;
   }

   @Override
   public final Object call() {
      DialogDao owner = this.dao;
      owner.database.beginTransaction();

      Long rowId;
      try {
         rowId = owner.deleteAdapter.insertAndReturnId(this.message);
         // Reached only when the insert succeeds, so a failure rolls back.
         owner.database.setTransactionSuccessful();
      } finally {
         owner.database.endTransaction();
      }

      return rowId;
   }
}
