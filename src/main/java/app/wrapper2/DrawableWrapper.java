/*
 * Wraps another Drawable and forwards drawing, sizing, state, level, tint, filter and visibility
 * calls to it. The wrapper registers itself as the inner drawable's callback, so invalidate and
 * schedule requests from the inner drawable come back out as this wrapper's own. Tint, hotspot and
 * auto-mirror calls go through DrawableCompat. Most forwarding methods read the wrapped field with
 * no null check, so they need a drawable to have been set.
 */
package app.wrapper2;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
   /**
    * The drawable that receives forwarded calls; change it only through setWrapped so the callback
    * link stays consistent.
    */
   private Drawable wrapped;

   /**
    * Routing through setWrapped gives the drawable this wrapper as its callback from the start;
    * null is accepted here.
    */
   public DrawableWrapper(Drawable drawable) {
      this.setWrapped(drawable);
   }

   public Drawable getWrapped() {
	  return this.wrapped;
   }

   // Moves the callback from the previously wrapped drawable to the new one.
   public void setWrapped(Drawable drawable) {
	  Drawable previous = this.wrapped;
	  if (previous != null) {
		 // Detaching the old drawable stops its invalidations from reaching this wrapper after it
		 // has been replaced.
		 previous.setCallback(null);
	  }
	  this.wrapped = drawable;
	  // Passing null leaves nothing to forward to, so later forwarding calls throw until a
	  // drawable is set again.
	  if (drawable != null) {
		 drawable.setCallback(this);
	  }
   }

   @Override
   public void draw(@NonNull Canvas canvas) {
	  this.wrapped.draw(canvas);
   }

   @Override
   public int getChangingConfigurations() {
	  return this.wrapped.getChangingConfigurations();
   }

   @Override
   public Drawable getCurrent() {
	  return this.wrapped.getCurrent();
   }

   @Override
   public int getIntrinsicHeight() {
	  return this.wrapped.getIntrinsicHeight();
   }

   @Override
   public int getIntrinsicWidth() {
	  return this.wrapped.getIntrinsicWidth();
   }

   @Override
   public int getMinimumHeight() {
	  return this.wrapped.getMinimumHeight();
   }

   @Override
   public int getMinimumWidth() {
	  return this.wrapped.getMinimumWidth();
   }

   @Override
   public int getOpacity() {
	  return this.wrapped.getOpacity();
   }

   @Override
   public boolean getPadding(Rect rect) {
	  return this.wrapped.getPadding(rect);
   }

   @Override
   public int[] getState() {
	  return this.wrapped.getState();
   }

   @Override
   public Region getTransparentRegion() {
	  return this.wrapped.getTransparentRegion();
   }

   @Override
   public void invalidateDrawable(Drawable drawable) {
	  // Ignores which drawable asked and invalidates this wrapper, so its host redraws the whole
	  // wrapper.
	  this.invalidateSelf();
   }

   @Override
   public boolean isAutoMirrored() {
	  return DrawableCompat.isAutoMirrored(this.wrapped);
   }

   @Override
   public boolean isStateful() {
	  return this.wrapped.isStateful();
   }

   @Override
   public void jumpToCurrentState() {
	  this.wrapped.jumpToCurrentState();
   }

   @Override
   protected void onBoundsChange(Rect rect) {
	  // Keeps the inner drawable's bounds equal to the wrapper's each time setBounds changes them.
	  this.wrapped.setBounds(rect);
   }

   @Override
   protected boolean onLevelChange(int i) {
	  // Passes the inner answer back to Drawable.setLevel, which uses it to say whether a redraw
	  // is needed.
	  return this.wrapped.setLevel(i);
   }

   @Override
   public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
	  // The runnable is scheduled against this wrapper, so the wrapper's own callback handles the
	  // timing.
	  this.scheduleSelf(runnable, l);
   }

   @Override
   public void setAlpha(int i) {
	  this.wrapped.setAlpha(i);
   }

   @Override
   public void setAutoMirrored(boolean flag) {
	  DrawableCompat.setAutoMirrored(this.wrapped, flag);
   }

   @Override
   public void setChangingConfigurations(int i) {
	  this.wrapped.setChangingConfigurations(i);
   }

   @Override
   public void setColorFilter(ColorFilter colorfilter) {
	  this.wrapped.setColorFilter(colorfilter);
   }

   @Override
   public void setDither(boolean flag) {
	  this.wrapped.setDither(flag);
   }

   @Override
   public void setFilterBitmap(boolean flag) {
	  this.wrapped.setFilterBitmap(flag);
   }

   @Override
   public void setHotspot(float f, float f1) {
	  DrawableCompat.setHotspot(this.wrapped, f, f1);
   }

   @Override
   public void setHotspotBounds(int i, int i1, int i2, int i3) {
	  DrawableCompat.setHotspotBounds(this.wrapped, i, i1, i2, i3);
   }

   @Override
   public boolean setState(int[] ai) {
	  return this.wrapped.setState(ai);
   }

   @Override
   public void setTint(int i) {
	  DrawableCompat.setTint(this.wrapped, i);
   }

   @Override
   public void setTintList(ColorStateList colorstatelist) {
	  DrawableCompat.setTintList(this.wrapped, colorstatelist);
   }

   @Override
   public void setTintMode(PorterDuff.Mode mode) {
	  DrawableCompat.setTintMode(this.wrapped, mode);
   }

   @Override
   public boolean setVisible(boolean flag, boolean flag1) {
	  boolean flag2;
	  // The inner drawable is asked only when super reports no change, because && short-circuits;
	  // the result is true if either call that ran reported a change.
	  if (!super.setVisible(flag, flag1) && !this.wrapped.setVisible(flag, flag1)) {
		 flag2 = false;
	  } else {
		 flag2 = true;
	  }

	  return flag2;
   }

   @Override
   public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
	  // Cancels through this wrapper's own scheduling, the same path scheduleDrawable used.
	  this.unscheduleSelf(runnable);
   }
}
