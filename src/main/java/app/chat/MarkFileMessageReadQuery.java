/*
 * Clears is_new for one client file message. Unlike the sibling statements, the bind order here is
 * id, then user key, then slave id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkFileMessageReadQuery extends SharedSQLiteStatement {
   public MarkFileMessageReadQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE client_file_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
   }
}
