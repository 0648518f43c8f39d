/*
 * Deletes client text messages for one user key and slave id but keeps NOT_DELIVERED rows; rows
 * with a NULL status also stay, because SQL's != never matches NULL.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSentClientTextQuery extends SharedSQLiteStatement {
   public DeleteSentClientTextQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM client_text_message WHERE user_key = ? AND slave_id = ? AND status != 'NOT_DELIVERED'";
   }
}
