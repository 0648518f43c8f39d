package app.chat;

/**
 * The support screens' router as the host fragment injects it.
 */
public interface ChatMarker2 extends Router {
}
