/*
 * Passes one OperatorTextMessageEntity to the DAO's deleteAdapter handler inside a transaction and
 * returns the int it gives back, boxed as an Integer. A throw rolls the transaction back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class UpdateOperatorTextTask implements Callable {
   public final MessageDao2 dao;
   public final OperatorTextMessageEntity message;

   public UpdateOperatorTextTask(MessageDao2 dao, OperatorTextMessageEntity message) {
      this.dao = dao;
      this.message = message;
   }

   @Override
   public final Object call() {
      MessageDao2 owner = this.dao;
      owner.database.beginTransaction();

      Object count;
      try {
         count = Integer.valueOf(owner.deleteAdapter.handle(this.message));
         owner.database.setTransactionSuccessful();
      } finally {
         owner.database.endTransaction();
      }

      return count;
   }
}
