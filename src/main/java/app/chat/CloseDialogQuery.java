/*
 * Reusable statement that marks one dialog closed; bind the user key, then the dialog id, then the
 * slave id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CloseDialogQuery extends SharedSQLiteStatement {
   public CloseDialogQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE dialog SET is_closed = 1 WHERE user_key = ? AND id = ? AND slave_id = ?";
   }
}
