/*
 * Holds one integer resource id constant, assigned once in a static initializer.
 */
package eventcode;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131558517;
    }
}
