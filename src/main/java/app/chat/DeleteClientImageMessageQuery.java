package app.chat;

import room.Database;
import room.SharedStatement;

public final class DeleteClientImageMessageQuery
        extends SharedStatement {

    public DeleteClientImageMessageQuery(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes every image message for a user and slave, whatever their id.
        return "DELETE FROM client_image_message WHERE user_key = ? AND slave_id = ?";
    }
}
