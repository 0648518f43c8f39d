/*
 * Gives typed access to the support layout, whose root FrameLayout is itself the container the
 * support chat is placed in. Both inflate overloads build the view tree and pass it to bind, which
 * casts the root, so rootView and supportContainer hold the same object.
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

/** View binding of res/layout/support_fragment.xml: the container the support chat goes into. */
public final class SupportFragmentBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final FrameLayout supportContainer;

   private SupportFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout supportContainer) {
      this.rootView = rootView;
      this.supportContainer = supportContainer;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container and is not attached
      // anywhere.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the parent only supplies layout params; attaching, if asked, is
      // done by the addView below.
      View root = inflater.inflate(R.layout.support_fragment, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must not be null or this throws NullPointerException.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static SupportFragmentBinding bind(@NonNull View rootView) {
      // Throws ClassCastException if the given root is not a FrameLayout.
      FrameLayout supportContainer = (FrameLayout) rootView;
      return new SupportFragmentBinding(supportContainer, supportContainer);
   }
}
