/*
 * Appends text and then one character to the caller's builder and returns the whole contents, so
 * "ab" plus "c" and ';' gives "ab" "c;" as "abc;".
 */
package app.util2;

public final class StringAppender {
   public static String appendWithChar(StringBuilder builder, String text, char suffix) {
      builder.append(text);
      builder.append(suffix);
      return builder.toString();
   }
}
