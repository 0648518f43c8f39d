/*
 * Fixed ChatException2 built with one set of constructor arguments.
 */
package app.chat;

public final class DefaultPlaceholder extends ChatException2 {
   public DefaultPlaceholder() {
      super(null, 0, 0, null, 14);
   }
}
