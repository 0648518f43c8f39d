/*
 * Abstract base for chat payloads; the int constructor ignores its argument and delegates to the
 * no-argument one.
 */
package app.chat;

public abstract class BaseChatPayload implements ChatPayload {
   public BaseChatPayload() {
   }

   public BaseChatPayload(int ignored) {
      this();
   }
}
