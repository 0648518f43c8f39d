/*
 * Reusable update that sets is_new to 0 on buttons rows, with placeholders bound as payload_id,
 * user_key and slave_id in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkNotNewQuery extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "UPDATE buttons SET is_new = 0 WHERE payload_id = ? AND user_key = ? AND slave_id = ?";
  }

  public MarkNotNewQuery(RoomDatabase database) {
    super(database);
  }
}
