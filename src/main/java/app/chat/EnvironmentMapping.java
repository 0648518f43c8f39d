/*
 * Lookup table from a ChatResourceProvider ordinal to a switch case number. It is filled once,
 * when the class loads.
 */
package app.chat;

import app.chat.debug.ChatResourceProvider;

/**
 * The case numbers that ChatServerEnvironment.getHostName switches on, by provider ordinal.
 */
public abstract class EnvironmentMapping {
   /**
    * Sized by the number of enum constants. Any provider not set in the static block keeps 0,
    * unlike the mapped ones.
    */
   public static final int[] $SwitchMap$app$chat$debug$ChatResourceProvider =
         new int[ChatResourceProvider.values().length];

   static {
      // Indexing by ordinal at runtime keeps the table correct even if the enum constants are
      // reordered.
      $SwitchMap$app$chat$debug$ChatResourceProvider[ChatResourceProvider.MOCK.ordinal()] = 1;
      $SwitchMap$app$chat$debug$ChatResourceProvider[ChatResourceProvider.DEV.ordinal()] = 2;
      $SwitchMap$app$chat$debug$ChatResourceProvider[ChatResourceProvider.DEMO.ordinal()] = 3;
      $SwitchMap$app$chat$debug$ChatResourceProvider[ChatResourceProvider.STAGE.ordinal()] = 4;
   }
}
