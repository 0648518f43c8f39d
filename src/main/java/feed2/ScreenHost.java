/*
 * Describes a screen host that accepts factories for snackbar builders, snackbar configs, date
 * pickers, sheet dialogs and modal card fragments, and that exposes its content view and fragment
 * manager and can close. Each factory is a function that receives this host, so the implementation
 * builds the object with itself as the input.
 */
package feed2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import ru.telvolin.design.BaseModalCardFragment;
import ru.telvolin.design.SheetDialogFragment;
import ru.telvolin.design.Snackbar2;
import ru.telvolin.design.Snackbars;

public interface ScreenHost {
   /**
    * The factory receives this host and returns the builder that the implementation then uses.
    */
   void applyAction(@NotNull Function1<? super ScreenHost, ? extends Snackbars.Builder> factory);

   void applyStyle(@NotNull Function1<? super ScreenHost, ? extends Snackbar2.SnackbarConfig> factory);

   void close();

   @NotNull
   View getContentView();

   @NotNull
   FragmentManager getFragmentManager();

   /** The fragment manager under the name the review sheet reads it by. */
   @NotNull
   default FragmentManager getParentFragmentManager() {
      // Returns the same manager as getFragmentManager unless an implementation overrides this
      // default.
      return getFragmentManager();
   }

   boolean hasBadge(@NotNull Function1<? super ScreenHost, ? extends MaterialDatePicker<?>> factory);

   boolean hasDivider(@NotNull Function1<? super ScreenHost, ? extends SheetDialogFragment> factory);

   boolean hasTitle(@NotNull Function1<? super ScreenHost, ? extends BaseModalCardFragment> factory);
}
