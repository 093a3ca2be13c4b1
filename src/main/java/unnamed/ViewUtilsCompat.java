/*
 * Static helper that chooses a view implementation once, in the static initializer, based on the
 * API level. It then passes frame and visibility changes on to that implementation.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtilsCompat {
   public static ViewPropertyCompat impl;
   public static final PropertyDescriptor translationAlphaProperty;

   static {
      // API 29 and later get ViewUtilsApi29, while older releases use the base ViewPropertyCompat.
      if (Build.VERSION.SDK_INT >= 29) {
         impl = new ViewUtilsApi29();
      } else {
         impl = new ViewPropertyCompat();
      }

      translationAlphaProperty = new PropertyDescriptor(Float.class, "translationAlpha", 15);
      new PropertyDescriptor(Rect.class, "clipBounds", 16);
   }

   public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      impl.setLeftTopRightBottom(view, left, top, right, bottom);
   }

   public static void setViewVisibility(View view, int visibility) {
      impl.setViewVisibility(view, visibility);
   }
}
