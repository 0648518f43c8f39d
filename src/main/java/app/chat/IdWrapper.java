/*
 * Immutable holder for one int value, fixed at construction.
 */
package app.chat;

public final class IdWrapper {
   public final int value;

   public IdWrapper(int value) {
      this.value = value;
   }
}
