/*
 * Holds four compile-time int constants, read as static fields without creating an instance.
 */
package app.resources.ids;

public final class IdsBlockG {
    public static final int messageId = 2132017859;
    public static final int captionId = 2132017882;
    public static final int buttonLabelId = 2132017887;
    public static final int hintId = 2132017907;
}
