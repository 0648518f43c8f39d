/*
 * Appends str and then c to builder, which is changed in place, and returns the builder's whole
 * text.
 */
package app.chat;

public abstract class TextBuilders {
    public static String appendWithSeparator(StringBuilder builder, String str, char c) {
        builder.append(str);
        builder.append(c);
        return builder.toString();
    }
}
