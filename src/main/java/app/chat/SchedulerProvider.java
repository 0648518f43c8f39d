/*
 * Supplies coroutine dispatchers, Dispatchers.Default from getScheduler and Dispatchers.IO from
 * getIo, reading them on each call.
 */
package app.chat;

public final class SchedulerProvider implements ChatEventListener {

  public final kotlinx.coroutines.CoroutineDispatcher getScheduler() {
    return kotlinx.coroutines.Dispatchers.getDefault();
  }

  public final kotlinx.coroutines.CoroutineDispatcher getIo() {
    return kotlinx.coroutines.Dispatchers.getIO();
  }
}
