/*
 * Holds three int compile-time constants, which the compiler inlines into each class that reads
 * them.
 */
package feedsearch2;

public final class ResourceIds {
    public static final int firstId = 2131165411;
    public static final int secondId = 2131166489;
    public static final int thirdId = 2131166494;
}
