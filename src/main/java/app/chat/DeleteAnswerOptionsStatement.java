package app.chat;

public final class DeleteAnswerOptionsStatement extends f2.x_2 {

    public DeleteAnswerOptionsStatement(f2.r_2 database) {
        super(database);
    }

    @Override
    public final String e() {
        // Removes every answer option for the user_key and slave_id pair, whatever its id.
        return "DELETE FROM answer_option WHERE user_key = ? AND slave_id = ?";
    }
}
