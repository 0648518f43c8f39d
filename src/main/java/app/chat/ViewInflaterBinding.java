package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.res.Ids;
import app.chat.res.Layouts;

import q2.a_2;
import q2.b_2;

public final class ViewInflaterBinding implements a_2 {
   public final AppCompatImageView imageView;
   public final View rootView;

   public ViewInflaterBinding(View rootView, AppCompatImageView imageView) {
      this.rootView = rootView;
      this.imageView = imageView;
   }

   /**
    * The returned binding's root is parent itself, because the layout is inflated directly into
    * it.
    */
   public static ViewInflaterBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if(parent == null) {
         throw new NullPointerException("parent");
      } else {
         inflater.inflate(Layouts.imageMerge, parent);
         int id = Ids.image;
         // The image is looked up inside parent after inflating. If it is absent, the exception
         // names the resource ID.
         AppCompatImageView image = (AppCompatImageView)b_2.a(parent, id);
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
