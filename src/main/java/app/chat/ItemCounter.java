/*
 * Declares one method that returns how many items the implementer holds.
 */
package app.chat;

public interface ItemCounter {
    int getItemCount();
}
