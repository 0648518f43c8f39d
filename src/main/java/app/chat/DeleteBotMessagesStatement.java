package app.chat;

public final class DeleteBotMessagesStatement extends f2.x_2 {
    public DeleteBotMessagesStatement(f2.r_2 __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // Four placeholders: user key and slave id, bound once for the outer filter and again for
        // the subquery.
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM bot_text_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
