/*
 * ChatCallback4 that carries a message list, stored by reference without copying.
 */
package app.chat;

import java.util.List;

public final class MessageListHolder implements ChatCallback4 {
   public final List messages;

   public MessageListHolder(List messages) {
      this.messages = messages;
   }
}
