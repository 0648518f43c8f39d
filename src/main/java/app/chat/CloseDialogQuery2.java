package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CloseDialogQuery2 extends SharedSQLiteStatement {
    public CloseDialogQuery2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Shared Room statement that sets is_closed to 1 for dialog rows matching user_key
        // (parameter 1) and slave_id (parameter 2).
        return "UPDATE dialog SET is_closed = 1 WHERE user_key = ? AND slave_id = ?";
    }
}
