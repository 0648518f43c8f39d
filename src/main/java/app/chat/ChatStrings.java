/*
 * Appends the status's string form to the prefix; a null status appends the text null.
 */
package app.chat;

public abstract class ChatStrings {

   public static String concatWithEnum(String str, MessageStatus e) {
      return (new StringBuilder(str)).append(e).toString();
   }
}
