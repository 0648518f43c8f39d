package app.chat;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes the whole list to deleteAdapter.j inside a single r/R/v bracket and returns Unit.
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
      this.repository.database.r();

      Object result;
      try {
         // If j throws, R is skipped and only v runs, so the exception reaches the caller.
         this.repository.deleteAdapter.j(this.messages);
         this.repository.database.R();
         result = Unit.INSTANCE;
      } finally {
         this.repository.database.v();
      }

      return result;
   }
}
