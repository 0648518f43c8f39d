/*
 * Reusable update that sets is_new to 0 on one system_message row, with placeholders bound as id,
 * user_key and slave_id in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkSystemMessageNotNewQuery extends SharedSQLiteStatement {
  @Override
  public final String createQuery() {
    return "UPDATE system_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
  }

  public MarkSystemMessageNotNewQuery(RoomDatabase database) {
    super(database);
  }
}
