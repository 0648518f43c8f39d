/*
 * Singleton BaseDao that passes 0 to its superclass and adds nothing else.
 */
package app.chat;

public final class EmptyChatState extends BaseDao {

   public static final EmptyChatState INSTANCE = new EmptyChatState();

   public EmptyChatState() {
      super(0);
   }
}
