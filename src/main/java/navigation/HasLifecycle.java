package navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import org.jetbrains.annotations.NotNull;

/**
 * A fragment screen with a prefixed key. The screens give their base key as screenKey(), key or
 * type, and build their fragment in createFragment or createComponent; each default hands on to
 * the next name.
 */
public interface HasLifecycle extends PrefixedScreen, FragmentScreen {
   @NotNull
   @Override
   default String baseKey() {
      return screenKey();
   }

   @NotNull
   default String screenKey() {
      return getKey();
   }

   @NotNull
   default String getKey() {
      return getType();
   }

   @NotNull
   default String getType() {
      return getClass().getName();
   }

   @NotNull
   @Override
   default Fragment createFragment(@NotNull FragmentFactory factory) {
      return createComponent(factory);
   }

   @NotNull
   default Fragment createComponent(@NotNull FragmentFactory factory) {
      throw new IllegalStateException(getClass().getName() + " builds no fragment");
   }
}
