/*
 * Shared update that turns client_text_message rows for the bound user key and slave id from
 * PENDING or RETRYING to NOT_DELIVERED. Rows with other statuses stay unchanged.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetPendingStatusQuery extends SharedSQLiteStatement {
    public ResetPendingStatusQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "\n        UPDATE client_text_message\n        SET status = 'NOT_DELIVERED'\n        WHERE user_key = ?\n        AND slave_id = ?\n        AND (status = 'PENDING' OR status = 'RETRYING')\n        ";
    }
}
