/*
 * Joins a prefix with a MessageKind's text; a null kind appends "null".
 */
package app.chat;

public abstract class StringUtils {
   public static String concatValue(String prefix, MessageKind value) {
      StringBuilder builder = new StringBuilder(prefix);
      builder.append(value);
      return builder.toString();
   }
}
