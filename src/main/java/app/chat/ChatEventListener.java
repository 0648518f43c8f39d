package app.chat;

/**
 * The dispatchers of the SDK's work: the scheduler for computation and io for blocking calls.
 */
public interface ChatEventListener {
    kotlinx.coroutines.CoroutineDispatcher getScheduler();

    kotlinx.coroutines.CoroutineDispatcher getIo();
}
