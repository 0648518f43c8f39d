/*
 * Back-press callback that runs a one-time action, then disables itself and replays the back press
 * through the fragment's dispatcher so the default back handling goes on.
 */
package app.chat;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

public final class BackPressCallback2 extends OnBackPressedCallback {
   public final Function0 onBack;
   public final Fragment fragment;

   public BackPressCallback2(Fragment fragment, Function0 onBack) {
      super(true);
      this.onBack = onBack;
      this.fragment = fragment;
   }

   @Override
   public void handleOnBackPressed() {
      this.onBack.invoke();
      // Disabling must come before the re-dispatch; an enabled callback would receive the replayed
      // press again and recurse.
      this.setEnabled(false);
      androidx.activity.OnBackPressedDispatcher dispatcher = FragmentExtensionsKt.getBackPressedDispatcher(this.fragment);
      dispatcher.onBackPressed();
   }
}
