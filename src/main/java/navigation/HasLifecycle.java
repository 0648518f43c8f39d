package navigation;

import org.jetbrains.annotations.NotNull;

import condition.ShowCondition;

public interface HasLifecycle extends PrefixedScreen, ShowCondition {
   public static final class DefaultImpls {
      /**
       * Delegates to ShowCondition's default, so Java implementers keep the same shouldShow rule.
       */
      public static boolean shouldShow(@NotNull HasLifecycle screen) {
         return ShowCondition.Defaults.shouldShow(screen);
      }
   }
}
