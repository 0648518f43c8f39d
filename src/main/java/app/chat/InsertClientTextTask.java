/*
 * Passes one CommonMessageEntity to the repository's insertAdapterCommonMessageUpdater inside a
 * transaction and returns Unit, so whatever handle returns is dropped. A throw from handle skips
 * setTransactionSuccessful and rolls the work back.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertClientTextTask implements Callable {
   public final ChatRepositoryImpl3 repository;
   public final CommonMessageEntity message;

   public InsertClientTextTask(ChatRepositoryImpl3 repository, CommonMessageEntity message) {
      this.repository = repository;
      this.message = message;
   }

   @Override
   public final Object call() {
      ChatRepositoryImpl3 owner = this.repository;
      owner.database.beginTransaction();

      Object result;
      try {
         owner.insertAdapterCommonMessageUpdater.handle(this.message);
         owner.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         owner.database.endTransaction();
      }

      return result;
   }
}
