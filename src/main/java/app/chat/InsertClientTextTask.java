package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Passes one CommonMessageEntity to the repository's message adapter and returns Unit.
 */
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
      owner.database.r();

      Object result;
      try {
         // If messageAdapter.j throws, R is skipped and v still runs in the finally block.
         owner.messageAdapter.j(this.message);
         owner.database.R();
         result = Unit.INSTANCE;
      } finally {
         owner.database.v();
      }

      return result;
   }
}
