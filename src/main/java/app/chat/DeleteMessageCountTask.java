/*
 * Runs the storage's surveyInsertion handler on one OperatorImageMessageEntity inside a
 * transaction and returns its int result boxed as an Integer.
 */
package app.chat;

import java.util.concurrent.Callable;

public final class DeleteMessageCountTask implements Callable {
   public final ChatStorageImpl storage;
   public final OperatorImageMessageEntity message;

   public DeleteMessageCountTask(ChatStorageImpl storage, OperatorImageMessageEntity message) {
      this.storage = storage;
      this.message = message;
   }

   @Override
   public final Object call() {
      ChatStorageImpl owner = this.storage;
      owner.database.beginTransaction();

      Object count;
      try {
         count = Integer.valueOf(owner.surveyInsertion.handle(this.message));
         // Reached only if handle returned normally; otherwise endTransaction rolls the work back
         // and the exception propagates.
         owner.database.setTransactionSuccessful();
      } finally {
         owner.database.endTransaction();
      }

      return count;
   }
}
