package app.chat;

public final class DeleteAppealStatement extends f2.x_2 {
    public DeleteAppealStatement(f2.r_2 __db) {
        super(__db);
    }

    @Override
    public final String e() {
        // Bind user key at position 1 and slave id at 2.
        return "DELETE FROM appeal WHERE user_key = ? AND slave_id = ?";
    }
}
