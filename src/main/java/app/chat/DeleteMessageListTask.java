package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the whole list of answer options inside one transaction and returns Unit.
 */
public final class DeleteMessageListTask implements Callable {
   public final ChatRepository repository;
   public final List messages;

   public DeleteMessageListTask(ChatRepository repository, List messages) {
      this.repository = repository;
      this.messages = messages;
   }

   @Override
   public final Object call() {
      this.repository.database.beginTransaction();

      Object result;
      try {
         // If the insert throws, the transaction is not marked successful and rolls back.
         this.repository.clientImageQuery.insert(this.messages);
         this.repository.database.setTransactionSuccessful();
         result = Unit.INSTANCE;
      } finally {
         this.repository.database.endTransaction();
      }

      return result;
   }
}
