/*
 * Passes one message entity to the DAO's clientMessageAdapter.handle inside a database transaction
 * and returns Unit after commit. If handle throws, endTransaction runs without success being set,
 * so nothing it changed is kept.
 */
package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteAllTask implements Callable {
  public final ClientFileMessageDao dao;
  public final CommonMessageEntity dialog;

  public DeleteAllTask(ClientFileMessageDao clientFileMessageDao, CommonMessageEntity commonMessageEntity) {
    this.dao = clientFileMessageDao;
    this.dialog = commonMessageEntity;
  }

  @Override
  public final Object call() {
    this.dao.database.beginTransaction();
    try {
      this.dao.clientMessageAdapter.handle(this.dialog);
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
