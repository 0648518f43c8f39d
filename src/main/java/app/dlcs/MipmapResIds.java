/*
 * Holds one compile-time int constant, copied into each class that references it.
 */
package app.dlcs;

public final class MipmapResIds {
    public static final int resourceId = 2131235609;
}
