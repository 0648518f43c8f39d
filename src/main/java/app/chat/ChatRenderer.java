package app.chat;

/**
 * Declares no members; implementing types use it only as a tag.
 */
public interface ChatRenderer {
}
