package app.chat;

/**
 * Declares no state or behaviour of its own beyond being a ChatMarker.
 */
public final class MarkerEntry implements ChatMarker {
    public MarkerEntry() {
    }
}
