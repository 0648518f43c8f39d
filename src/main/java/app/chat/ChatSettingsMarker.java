package app.chat;

/**
 * Marker interface with no members; implementing it adds no obligations.
 */
public interface ChatSettingsMarker {
}
