package app.chat;

public final class UnsupportedInsertAdapter extends f2.j_2 {
  @Override
  public final String e() {
    // A row with the same key replaces the existing one instead of failing.
    return "INSERT OR REPLACE INTO `unsupported` (`user_key`,`id`,`dialog_id`,`slave_id`,`send_at`) VALUES (?,?,?,?,?)";
  }

  public UnsupportedInsertAdapter(f2.r_2 database) {
    super(database);
  }

  @Override
  public final void i(j2.k_2 statement, Object obj) {
    UnsupportedEntity unsupportedEntity = (UnsupportedEntity) obj;
    statement.bindString(1, unsupportedEntity.userKey);
    statement.bindString(2, unsupportedEntity.id);
    // Only dialog id may be null, and it is bound as SQL NULL.
    String dialogId = unsupportedEntity.dialogId;
    if (dialogId == null) {
      statement.n1(3);
    } else {
      statement.bindString(3, dialogId);
    }
    statement.bindString(4, unsupportedEntity.slaveId);
    statement.W0(5, unsupportedEntity.sendAt);
  }
}
