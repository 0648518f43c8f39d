package app.chat;

public final class MarkSystemMessageNotNewQuery extends f2.x_2 {
  @Override
  public final String e() {
    // Bind order is message id, user key, slave id, and all three must match.
    return "UPDATE system_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
  }

  public MarkSystemMessageNotNewQuery(f2.r_2 database) {
    super(database);
  }
}
