/*
 * Holds one shared ServiceLocator, created when this class is first initialized.
 */
package app.chat;

public abstract class ChatDefaults {

   public static final ServiceLocator SERVICE_LOCATOR = new ServiceLocator();

}
