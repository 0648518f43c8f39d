/*
 * Stateless ChatSettings implementation, shared through its single static instance.
 */
package app.chat;

public final class DefaultProvider implements ChatSettings {
   public static final DefaultProvider instance = new DefaultProvider();
}
