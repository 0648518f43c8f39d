/*
 * Declares an empty interface with no members, so implementers gain no methods.
 */
package app.chat;

public interface ChatEventListener2 {}
