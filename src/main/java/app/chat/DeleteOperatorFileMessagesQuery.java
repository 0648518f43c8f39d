package app.chat;

/**
 * Database query to delete operator file messages
 */
public final class DeleteOperatorFileMessagesQuery extends f2.x_2 {
    public DeleteOperatorFileMessagesQuery(f2.r_2 database) {
        super(database);
    }

    /**
     * Bind user key and slave id twice: first for the outer delete, then for the
     * operator_file_message subquery.
     */
    @Override
    public final String e() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM operator_file_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
