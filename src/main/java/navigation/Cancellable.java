/*
 * Single-method contract for anything whose work can be stopped by calling cancel.
 */
package navigation;

public interface Cancellable {
   void cancel();
}
