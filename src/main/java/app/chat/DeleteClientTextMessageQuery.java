package app.chat;

import room.Database;
import room.SharedStatement;

public final class DeleteClientTextMessageQuery
        extends SharedStatement {

    public DeleteClientTextMessageQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes every text message for a user and slave, whatever their id.
        return "DELETE FROM client_text_message WHERE user_key = ? AND slave_id = ?";
    }
}
