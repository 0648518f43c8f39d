/*
 * Callback with one method, onIndexChanged, which receives a position as an int.
 */
package app.chat;

public interface IndexCallback {
    void onIndexChanged(int position);
}
