/*
 * Stateless singleton ChatSettings that declares no members of its own.
 */
package app.chat;

public final class EmptyActionHandler implements ChatSettings {

   public static final EmptyActionHandler INSTANCE = new EmptyActionHandler();

}
