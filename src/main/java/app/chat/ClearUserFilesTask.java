package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearUserFilesTask implements Callable {
  public final ChatRepository repository;
  public final String userKey;
  public final String slaveId;

  public ClearUserFilesTask(ChatRepository chatRepository, String userKey, String slaveId) {
    this.repository = chatRepository;
    this.userKey = userKey;
    this.slaveId = slaveId;
  }

  @Override
  public final Object call() {
    // Binds user key and then slave id to positions 1 and 2. The statement is returned to
    // operatorFileQuery even if execution throws.
    j2.k_2 statement = this.repository.operatorFileQuery.b();
    statement.bindString(1, this.userKey);
    statement.bindString(2, this.slaveId);
    try {
      this.repository.database.r();
      try {
        statement.E();
        this.repository.database.R();
        return Unit.INSTANCE;
      } finally {
        this.repository.database.v();
      }
    } finally {
      this.repository.operatorFileQuery.h(statement);
    }
  }
}
