/*
 * Holds int constants named for three item layout variants.
 */
package app.messaging;

public final class ItemLayoutIds {
    public static final int itemLayout = 2131558514;
    public static final int itemCompactLayout = 2131558553;
    public static final int itemWideLayout = 2131558555;
}
