/*
 * Inserts one ClientImageMessageEntity through the DAO's insertAdapter inside a transaction and
 * returns the new row id as a Long. If the insert fails, the transaction rolls back and the
 * exception propagates.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class GetLastSyncTimeTask implements Callable {
   public final ClientFileMessageDao dao;
   public final ClientImageMessageEntity message;

   public GetLastSyncTimeTask(ClientFileMessageDao dao, ClientImageMessageEntity message) {
      this.dao = dao;
      this.message = message;
   }

   @Override
   public final Object call() {
      ClientFileMessageDao owner = this.dao;
      owner.database.beginTransaction();

      Long rowId;
      try {
         rowId = owner.insertAdapter.insertAndReturnId(this.message);
         owner.database.setTransactionSuccessful();
      } finally {
         owner.database.endTransaction();
      }

      return rowId;
   }
}
