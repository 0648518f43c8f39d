/*
 * Stateless implementation of ChatStateMarker2, shared through the INSTANCE field.
 */
package app.chat;

public final class EmptyConfig implements ChatStateMarker2 {
    public static final EmptyConfig INSTANCE = new EmptyConfig();
}
