/*
 * Immutable MarkerTwo carrying one boolean that is fixed at construction.
 */
package app.chat;

public final class BooleanWrapper implements MarkerTwo {
    public final boolean value;

    public BooleanWrapper(boolean value) {
        this.value = value;
    }
}
