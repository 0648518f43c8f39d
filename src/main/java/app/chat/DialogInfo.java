package app.chat;

public abstract class DialogInfo {
   public DialogInfo() {}

   /**
    * The int argument is ignored, and the call only delegates to the no-argument constructor.
    */
   public DialogInfo(int marker) {
      this();
   }

   public abstract ChatDate getOperator();

   public abstract String getText();

   public abstract long getTimestamp();

   public abstract boolean isNew();
}
