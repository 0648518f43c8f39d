/*
 * Immutable value holding three user chat flags, with value equality, hashing and a text form. The
 * read-format flags that toString prints and the hash mixes in are constants rather than fields,
 * so they never make two instances differ.
 */
package app.chat;

public final class AuthMessageSettings {
   public final boolean shouldBotIgnoreGreeting;
   public final boolean isUserPushNotificationDisabled;
   public final boolean isUserVpnEnabled;

   public AuthMessageSettings(boolean shouldBotIgnoreGreeting, boolean isUserPushNotificationDisabled, boolean isUserVpnEnabled) {
      this.shouldBotIgnoreGreeting = shouldBotIgnoreGreeting;
      this.isUserPushNotificationDisabled = isUserPushNotificationDisabled;
      this.isUserVpnEnabled = isUserVpnEnabled;
   }

   /**
    * Equal only to another AuthMessageSettings whose three stored flags all match; no subclass can
    * take part, since the class is final.
    */
   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof AuthMessageSettings)) {
         return false;
      } else {
         AuthMessageSettings settings = (AuthMessageSettings)other;
         if(this.shouldBotIgnoreGreeting != settings.shouldBotIgnoreGreeting) {
            return false;
         } else if(this.isUserPushNotificationDisabled != settings.isUserPushNotificationDisabled) {
            return false;
         } else {
            return this.isUserVpnEnabled == settings.isUserVpnEnabled;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Seeds the hash with the first flag times 31, then chains HashCombiner steps over the
      // remaining flags in toString order, adding the last flag's hash at the end.
      int hash = Boolean.hashCode(this.shouldBotIgnoreGreeting) * 31;
      // the read-format flags are fixed: V2 is always false, V3 is always true
      int combined = HashCombiner.combineHash(true, HashCombiner.combineHash(false, HashCombiner.combineHash(this.isUserPushNotificationDisabled, hash, 31), 31), 31);
      return Boolean.hashCode(this.isUserVpnEnabled) + combined;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("AuthMessageSettings(shouldBotIgnoreGreeting=");
      builder.append(this.shouldBotIgnoreGreeting);
      builder.append(", isUserPushNotificationDisabled=");
      builder.append(this.isUserPushNotificationDisabled);
      // The two format flags are printed as fixed literals.
      builder.append(", shouldUseReadMessageFormatV2=false, shouldUseReadMessageFormatV3=true, isUserVpnEnabled=");
      builder.append(this.isUserVpnEnabled);
      builder.append(")");
      return builder.toString();
   }
}
