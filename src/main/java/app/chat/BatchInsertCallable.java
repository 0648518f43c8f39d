/*
 * Inserts a list of entities through the insert adapter in one transaction and returns their row
 * ids as a Long array.
 */
package app.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BatchInsertCallable implements Callable {
   public final ConversationDaoImpl database;
   public final List entities;

   public BatchInsertCallable(ConversationDaoImpl database, ArrayList entities) {
      this.database = database;
      this.entities = entities;
   }

   @Override
   public Object call() {
      this.database.database.beginTransaction();

      Long[] rowIds;
      try {
         rowIds = this.database.dialogDao.insertAndReturnIdsArrayBox(this.entities);
         // Success is marked only after the insert returns, so if it throws, endTransaction in the
         // finally rolls the batch back instead of committing.
         this.database.database.setTransactionSuccessful();
      } finally {
         this.database.database.endTransaction();
      }

      return rowIds;
   }
}
