/*
 * Shared Room statement that sets a client file message's progress, selecting the row by user key,
 * id and slave id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateFileProgressStatement extends SharedSQLiteStatement {
   public UpdateFileProgressStatement(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      // Bind order: progress first, then user key, id and slave id.
      return "UPDATE client_file_message SET progress = ? WHERE user_key = ? AND id = ? AND slave_id = ?";
   }
}
