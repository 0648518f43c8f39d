/*
 * Reusable statement that removes common_message rows whose id is also present in
 * operator_text_message.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CommonMessageDeleteQuery extends SharedSQLiteStatement {
    public CommonMessageDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        // Four placeholders, bound in this order: the outer user key and slave id, then the pair
        // used inside the subquery.
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM operator_text_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
