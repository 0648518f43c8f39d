/*
 * Shared statement that removes common_message rows for a user key and slave id when their id is
 * listed in client_text_message. The subquery is filtered by the third and fourth bound arguments.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientTextMessageQuery2 extends SharedSQLiteStatement {
    public DeleteClientTextMessageQuery2(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM client_text_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
