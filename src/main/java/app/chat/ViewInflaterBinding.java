/*
 * Inflates the image_merge layout straight into a given parent and binds its image child. The
 * parent itself becomes the root. If no image child is found, inflation fails with a
 * NullPointerException that names the resource.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import ru.dortavo.mtsliveapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewInflaterBinding implements ViewBinding {
   public final AppCompatImageView imageView;
   public final View rootView;

   public ViewInflaterBinding(View rootView, AppCompatImageView imageView) {
      this.rootView = rootView;
      this.imageView = imageView;
   }

   public static ViewInflaterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         // With a non-null parent, this two-argument inflate attaches the inflated views to the
         // parent.
         inflater.inflate(R.layout.image_merge, parent);
         int id = R_ids.image;
         // Looks up the image id within the parent's children, after the inflated views have been
         // added.
         AppCompatImageView image = (AppCompatImageView)ViewBindings.findChildViewById(parent, id);
         if(image == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
         } else {
            return new ViewInflaterBinding(parent, image);
         }
      }
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
