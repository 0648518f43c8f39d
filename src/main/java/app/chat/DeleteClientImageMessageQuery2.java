/*
 * Shared statement that deletes the common_message rows for one user key and slave id whose id
 * also appears in client_image_message. The subquery uses the user key and slave id bound as
 * arguments three and four.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientImageMessageQuery2 extends SharedSQLiteStatement {
    public DeleteClientImageMessageQuery2(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM client_image_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
