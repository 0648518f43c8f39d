package app.chat;

public final class SchedulerProvider implements ChatEventListener {

  /**
   * Delegates to L9.b0_2.b() on each call. Nothing is cached here.
   */
  public final L9.G_2 getScheduler() {
    return L9.b0_2.b();
  }
}
