package app.chat;

import j2.k_2;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs the DAO's shared delete statement for one user key and slave id, and always returns Unit
 * when it completes.
 */
public final class DialogMessageDeleteTask implements Callable {
   public final MessageDao2 dao;
   public final String userKey;
   public final String slaveId;

   public DialogMessageDeleteTask(MessageDao2 dao, String userKey, String slaveId) {
      this.dao = dao;
      this.userKey = userKey;
      this.slaveId = slaveId;
   }

   @Override
   public final Object call() {
      k_2 statement = this.dao.deleteStatement.b();
      statement.bindString(1, this.userKey);
      statement.bindString(2, this.slaveId);

      Object result;
      try {
         this.dao.database.r();

         try {
            statement.E();
            this.dao.database.R();
            result = Unit.INSTANCE;
         } finally {
            this.dao.database.v();
         }
      } finally {
         // The statement is handed back in the outer finally, so h runs even if r, E, R or v
         // throws.
         this.dao.deleteStatement.h(statement);
      }

      return result;
   }
}
