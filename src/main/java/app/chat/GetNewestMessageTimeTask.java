/*
 * Inserts one CommonMessageEntity through the repository's insertAdapterCommonMessage inside a
 * transaction and returns the row id as a Long. If the insert throws, the transaction is never
 * marked successful and is rolled back.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class GetNewestMessageTimeTask implements Callable {
   public final ChatRepositoryImpl3 repository;
   public final CommonMessageEntity message;

   public GetNewestMessageTimeTask(ChatRepositoryImpl3 repository, CommonMessageEntity message) {
      this.repository = repository;
      this.message = message;
   }

   @Override
   public final Object call() {
      ChatRepositoryImpl3 owner = this.repository;
      owner.database.beginTransaction();

      Long rowId;
      try {
         rowId = owner.insertAdapterCommonMessage.insertAndReturnId(this.message);
         owner.database.setTransactionSuccessful();
      } finally {
         owner.database.endTransaction();
      }

      return rowId;
   }
}
