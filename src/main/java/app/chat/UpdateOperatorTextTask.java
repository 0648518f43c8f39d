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
      owner.database.r();

      Object count;
      try {
         // Returns the Integer from updateAdapter.j. If j throws, R is skipped and v still runs.
         count = Integer.valueOf(owner.updateAdapter.j(this.message));
         owner.database.R();
      } finally {
         owner.database.v();
      }

      return count;
   }
}
