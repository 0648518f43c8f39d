/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package app.chat;

public interface MarkerOne {
}
