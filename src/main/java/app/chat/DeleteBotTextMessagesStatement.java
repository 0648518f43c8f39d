package app.chat;

public final class DeleteBotTextMessagesStatement extends f2.x_2 {

    public DeleteBotTextMessagesStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Clears every bot text message for the user_key and slave_id pair.
        return "DELETE FROM bot_text_message WHERE user_key = ? AND slave_id = ?";
    }

}
