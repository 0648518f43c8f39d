/*
 * Gives typed access to the main activity layout, whose root FrameLayout is itself the container
 * the screens are placed in. Both inflate overloads build the view tree and pass it to bind, which
 * casts the root; rootView and featureContainer therefore hold the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.dortavo.mtsliveapp.R;

/** View binding of res/layout/activity_main.xml: the container the root screens go into. */
public final class ActivityMainBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final FrameLayout featureContainer;

   private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout featureContainer) {
      this.rootView = rootView;
      this.featureContainer = featureContainer;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container and is not attached
      // anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the parent only supplies layout params; attaching, if asked, is
      // done by the addView below.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must not be null or this throws NullPointerException.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
      // Throws ClassCastException if the given root is not a FrameLayout.
      FrameLayout featureContainer = (FrameLayout) rootView;
      return new ActivityMainBinding(featureContainer, featureContainer);
   }
}
