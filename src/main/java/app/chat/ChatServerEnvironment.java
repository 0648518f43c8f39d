/*
 * Resolves the chat server address from an optional ChatResourceProvider and treats null as the
 * production environment. getHostName picks from its own fixed host strings through the
 * EnvironmentMapping case table. getHostNameOrDefault and getPort instead ask the provider itself,
 * and fall back to PROD.
 */
package app.chat;

import app.chat.debug.ChatResourceProvider;

public final class ChatServerEnvironment {
   public final ChatResourceProvider environment;

   public ChatServerEnvironment(ChatResourceProvider environment) {
      this.environment = environment;
   }

   public final String getHostName() {
      ChatResourceProvider current = this.environment;
      String host;
      if(current == null) {
         host = "prod.helpdesk.example";
      } else {
         // The case number comes from EnvironmentMapping's table, indexed by ordinal; a constant
         // whose slot holds 0 or a number above 4 falls to the default production host.
         switch(EnvironmentMapping.$SwitchMap$app$chat$debug$ChatResourceProvider[current.ordinal()]) {
         case 1:
            host = "mock.helpdesk.example";
            break;
         case 2:
            host = "dev.helpdesk.example";
            break;
         case 3:
            host = "demo.helpdesk.example";
            break;
         case 4:
            host = "stage.helpdesk.example";
            break;
         default:
            host = "prod.helpdesk.example";
         }
      }

      return host;
   }

   /**
    * The https port of the environment's host.
    */
   public final int getPort() {
      ChatResourceProvider current = this.environment;
      return current == null ? ChatResourceProvider.PROD.getPort() : current.getPort();
   }

   public final String getHostNameOrDefault() {
      ChatResourceProvider current = this.environment;
      if(current == null) {
         current = ChatResourceProvider.PROD;
      }

      return current.getHost();
   }
}
