/*
 * Holds two int compile-time constants, which the compiler inlines into each class that reads
 * them.
 */
package feedsearch2;

public final class ResourceKeys {
    public static final int firstKey = 2131558520;
    public static final int secondKey = 2131558549;
}
