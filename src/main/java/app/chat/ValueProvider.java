/*
 * Generic source of a value of type T, returned by provide.
 */
package app.chat;

public interface ValueProvider<T> {

    T provide();
}
