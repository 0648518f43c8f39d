/*
 * Reusable Room statement that deletes the common_message rows of one user and slave whose ids
 * also appear among that user and slave's operator_image_message rows. The caller binds four
 * values: user_key and slave_id, then the same two again for the subquery.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOperatorImagesQuery extends SharedSQLiteStatement {
    public DeleteOperatorImagesQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n        DELETE FROM common_message \n");
        sb.append("        WHERE user_key = ? AND slave_id = ? \n");
        sb.append("        AND id IN (\n");
        sb.append("            SELECT id FROM operator_image_message \n");
        sb.append("            WHERE user_key = ? AND slave_id = ?\n");
        sb.append("        )");
        return sb.toString();
    }
}
