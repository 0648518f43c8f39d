/*
 * Declares no members; a type implements it only to be a ChatMarker.
 */
package app.chat;

public interface ChatMarker {
}
