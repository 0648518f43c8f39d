/*
 * Exposes an item's position and a boxed Long timestamp, which may be null.
 */
package app.chat;

public interface ItemInfo {
  int getPosition();
  Long getTimestamp();
}
