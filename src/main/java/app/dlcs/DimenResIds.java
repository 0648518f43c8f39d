/*
 * Exposes one compile-time int constant that the compiler inlines wherever it is read.
 */
package app.dlcs;

public final class DimenResIds {
    public static final int resourceId = 2131165272;
}
