package app.chat;

public final class MarkNotNewQuery extends f2.x_2 {
  @Override
  public final String e() {
    // Bind order is payload id, user key, slave id, and all three must match.
    return "UPDATE buttons SET is_new = 0 WHERE payload_id = ? AND user_key = ? AND slave_id = ?";
  }

  public MarkNotNewQuery(f2.r_2 database) {
    super(database);
  }
}
