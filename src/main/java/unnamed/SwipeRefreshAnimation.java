/*
 * Animates a view property from startValue to endValue as interpolatedTime goes from 0 to 1, with
 * type selecting the property. Type 0 passes the interpolated value and the view to
 * androidx.mediarouter.app.d.m, type 1 sets the layout height, and any other type sets an alpha on
 * the SwipeRefreshLayout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeRefreshAnimation extends Animation {
   public final int type;
   public final int startValue;
   public final int endValue;
   public final View view;

   public SwipeRefreshAnimation(SwipeRefreshLayout layout, int startValue, int endValue) {
      super();
      // Type 2 falls to the default branch, whose cast to SwipeRefreshLayout holds because the
      // view is the layout itself.
      this.type = 2;
      this.view = layout;
      this.startValue = startValue;
      this.endValue = endValue;
   }

   @Override
   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      switch (this.type) {
         case 0:
            int start = this.startValue;
            // The value runs from start at time 0 to end at time 1: with start 100 and end 0, time
            // 0.25 gives 100 - 25 = 75.
            androidx.mediarouter.app.d.m(start - (int)((float)(start - this.endValue) * interpolatedTime), this.view);
            break;
         case 1:
            int state = MediaRouterState.STATE;
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            // Here the direction is reversed, so the height goes from endValue at time 0 to
            // startValue at time 1: with start 200 and end 0, time 0.5 gives 100.
            layoutParams.height = this.endValue + (int)((float)(this.startValue - this.endValue) * interpolatedTime);
            this.view.setLayoutParams(layoutParams);
            break;
         // Alpha goes from start to end: with start 76 and end 255, time 0.5 gives 76 + 89.5 =
         // 165.5, which is truncated to 165.
         default:
            ((SwipeRefreshLayout)this.view).E.setAlpha((int)((float)(this.endValue - this.startValue) * interpolatedTime + (float)this.startValue));
      }

   }

   public SwipeRefreshAnimation(int startValue, int endValue, int type, View view) {
      super();
      this.type = type;
      this.startValue = startValue;
      this.endValue = endValue;
      this.view = view;
   }
}
